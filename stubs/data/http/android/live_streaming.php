{"cover_image": "http://streamhost.example/images/cover.png", "type": "live", "extension": "m3u8",
 "android": "http://streamhost.example/live/android.m3u8", "ios": "http://streamhost.example/live/ios.m3u8"}
