// Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions 0.10, RxJava 2), written from the callers.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

/**
 * Answers requests for runtime permissions with the app's granted state: each permission is granted
 * when the app holds it. It does not ask the user.
 */
public class RxPermissions {

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    /** One answer: true when every permission is granted. */
    public Observable<Boolean> request(final String... permissions) {
        return Observable.fromIterable(answers(permissions)).all(p -> p.granted).toObservable();
    }

    /** One answer per permission, in order. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.fromIterable(answers(permissions));
    }

    /**
     * One answer for all the permissions: their names joined by ", ", granted when every one is, and
     * a rationale to show when any one has it.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        List<Permission> each = answers(permissions);
        List<String> names = new ArrayList<>();
        boolean granted = true;
        boolean rationale = false;
        for (Permission p : each) {
            names.add(p.name);
            granted &= p.granted;
            rationale |= p.shouldShowRequestPermissionRationale;
        }
        return Observable.just(new Permission(String.join(", ", names), granted, !granted && rationale));
    }

    private List<Permission> answers(String... permissions) {
        List<Permission> list = new ArrayList<>();
        for (String name : permissions) {
            boolean granted = ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED;
            list.add(new Permission(name, granted,
                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(activity, name)));
        }
        return list;
    }
}
