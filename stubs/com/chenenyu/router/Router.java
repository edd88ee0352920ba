// Stand-in for the chenenyu Router runtime (not served): resolves a route name through the route tables of the modules RouterBuildInfo names and starts the activity with the given extras.
package com.chenenyu.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Router {
    private static Map<String, Class<?>> routes;
    private final String path;
    private final Bundle extras = new Bundle();
    private int requestCode = -1;

    private Router(String path) {
        this.path = path;
    }

    public static Router build(String path) {
        return new Router(path);
    }

    public Router with(Bundle bundle) {
        if (bundle != null) extras.putAll(bundle);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void go(Context context) {
        Class<?> target = routes().get(path);
        if (target == null) {
            Log.w("Router", "no route: " + path);
            return;
        }
        Intent intent = new Intent(context, target).putExtras(extras);
        if (!(context instanceof Activity)) {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else if (requestCode >= 0) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent);
        }
    }

    /** Loads each module's generated table, named "<Module>RouteTable" after RouterBuildInfo.ALL_MODULES. */
    private static synchronized Map<String, Class<?>> routes() {
        if (routes == null) {
            routes = new HashMap<>();
            for (String m : RouterBuildInfo.ALL_MODULES.split(",")) {
                String name = "com.chenenyu.router." + Character.toUpperCase(m.charAt(0)) + m.substring(1) + "RouteTable";
                try {
                    ((RouteTable) Class.forName(name).newInstance()).handle(routes);
                } catch (Exception e) {
                    Log.w("Router", "no route table " + name, e);
                }
            }
        }
        return routes;
    }
}
