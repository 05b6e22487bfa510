// Stand-in for com.google.firebase.iid.InstanceIdResult (Firebase Instance ID), not served by
// any registry reachable here. Only what the app calls: getToken().
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
