/*
 * Passport init listener that, on success, hands its stored parameter and owning manager to
 * EventDefManager.handlePassportDataOf; a failure does nothing.
 */
package app.message.config;

import app.passport.InitListener2;

public class CookieLoginCallback implements InitListener2 {

    public final EventDefManager owner;
    public final String param;

    public CookieLoginCallback(EventDefManager owner, String param){
        this.owner=owner;
        this.param=param;
    }

    @Override
    public void onSuccess() {
        EventDefManager.handlePassportDataOf(owner,param);
    }

    @Override
    public void onFailure() {

    }
}
