/*
 * Holds the image base URL, the category-image folder under it, and the action names sent to the
 * server as the "action" form parameter.
 */
package com.albelio.girl.hot.bikini.utils;

public class Constant {

    public static final String IMAGE_PATH = "http://wallserver.example/nilpaper/";
    public static final String CAT_IMAGE_PATH = IMAGE_PATH+"tutorial/";

    public static final String GET_CATEGORY = "getcategorylistgirlwalls";
    public static final String GET_WALLPAPER_LIST = "ImageList";



}
