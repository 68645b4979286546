/*
 * Static holder for a single login callback; setService replaces it, and getService returns null
 * until it is set.
 */
package app.config;

import app.callback.LoginCallback;

public class ServiceHolder {
    public static LoginCallback service;
    public static LoginCallback getService() {
        return service;
    }
    public static void setService(LoginCallback service1) {
        service = service1;
    }
}
