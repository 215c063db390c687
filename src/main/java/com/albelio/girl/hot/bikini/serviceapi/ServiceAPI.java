/*
 * Holds the server base URL and its action.php endpoint, which the category screen posts to; the
 * constructor keeps the given Context in a static field.
 */
package com.albelio.girl.hot.bikini.serviceapi;

import android.content.Context;

public class ServiceAPI {

    static Context context;
    public static final String Server_url = "http://wallserver.example/nilpaper/";

    public static final String GET_IMAGELIST = Server_url + "action.php";

    public ServiceAPI(Context context) {
        ServiceAPI.context = context;
    }
}
