{"success": 1, "products": [
  {"uid": "3", "name": "stickers.png", "url": "https://play.google.com/store/apps/details?id=com.example.stickers", "appname": "Sticker Studio", "icontype": "1"},
  {"uid": "1", "name": "collage.png", "url": "https://play.google.com/store/apps/details?id=com.example.collage", "appname": "Collage Maker", "icontype": "1"},
  {"uid": "2", "name": "frames.png", "url": "https://play.google.com/store/apps/details?id=com.example.frames", "appname": "Photo Frames", "icontype": "1"},
  {"uid": "4", "name": "beautycam.png", "url": "https://play.google.com/store/apps/details?id=com.example.beautycam", "appname": "Beauty Camera", "icontype": "2"}
]}
