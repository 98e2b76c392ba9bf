package app.banner;
