[{"plan_name": "Basic", "plan_price": "199", "bandwidth": "50 GB", "peak_bandwidth": "512", "users": "1 User",
  "quality": "SD", "device": "Mobile", "stream": "", "images": "http://streamhost.example/images/thumb.png"},
 {"plan_name": "Premium", "plan_price": "499", "bandwidth": "200 GB", "peak_bandwidth": "10", "users": "4 Users",
  "quality": "HD", "device": "Mobile, TV", "stream": "Live + VOD", "images": "http://streamhost.example/images/thumb.png"}]
