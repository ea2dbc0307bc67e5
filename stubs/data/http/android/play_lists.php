[{"play_list_id": "PL1", "play_list_title": "Talk Shows", "play_list_video_count": "2", "thumb_url": "http://streamhost.example/images/thumb.png"},
 {"play_list_id": "PL2", "play_list_title": "Music", "play_list_video_count": "1", "thumb_url": "http://streamhost.example/images/thumb.png"}]
