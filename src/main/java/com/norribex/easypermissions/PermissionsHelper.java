/*
 * Requests Android runtime permissions for an Activity or Fragment through a chained builder:
 * with() wraps the host, requestCode() and addPermission() set what to ask for,
 * addPermissionCallback() registers the listener, and request() runs the check. Permissions
 * already granted are reported at once, and the rest go to PermissionActivity in an Intent that
 * carries the list, the request code and the callback key. The answer comes back through the
 * static requestPermissionsResult(), which looks up the listener by that key in a static map
 * shared by all instances. One request can fire the callback several times, once per group of
 * results.
 */
package com.norribex.easypermissions;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PermissionsHelper {

    public static int PERMISSION_FAILED = 1002;
    public static int PERMISSION_NEVERACCEPT = 1003;
    public static int PERMISSION_SUCCESS = 1001;

    private Object mObject;
    private String[] mRequestPermissions;
    private int mRequestCode;
    private String key = "";
    /**
     * Every call to request() appends each denied permission that has no rationale to show, so the
     * same permission can appear here more than once.
     */
    private static List<String> requestedPermission = new ArrayList<>();
    /**
     * Holds the permissions sent to PermissionActivity that have not been answered yet; request()
     * adds each one once, and requestPermissionsResult() removes them.
     */
    private static List<String> dealingPermissions = new ArrayList<>();

    private PermissionsHelper(Object object) {
        mObject = object;
    }

    /**
     * Callbacks are keyed by the timestamp string from addPermissionCallback(); neither request
     * path deletes an entry, so entries stay until recycle() removes them.
     */
    private static HashMap<String, PermissionCallback> permissionCallbacks = new HashMap<>();

    /**
     * This convenience entry registers no callback, so the caller is not told the result.
     */
    public static void requestPermission(Activity activity, int code, String permission) {
        with(activity).requestCode(code).addPermission(permission).request();
    }

    public static void requestPermission(Fragment fragment, int code, String permission) {
        with(fragment).requestCode(code).addPermission(permission).request();
    }

    public static PermissionsHelper with(Activity activity) {
        return new PermissionsHelper(activity);
    }

    public static PermissionsHelper with(Fragment fragment) {
        return new PermissionsHelper(fragment);
    }

    /**
     * Call this before request(), which reads the key set here; the key also travels to
     * PermissionActivity so the answer can find this callback again.
     */
    public PermissionsHelper addPermissionCallback(PermissionCallback callback) {
        key = String.valueOf(System.currentTimeMillis());
        permissionCallbacks.put(key, callback);
        return this;
    }

    /**
     * Replaces rather than appends, so a second call drops the permissions from the first.
     */
    public PermissionsHelper addPermission(String... permission) {
        mRequestPermissions = permission;
        return this;
    }

    public PermissionsHelper requestCode(int requestCode) {
        mRequestCode = requestCode;
        return this;
    }

    /**
     * Removes the first entry holding this same instance, compared by reference; the loop stops
     * right after the removal, so the key set is not iterated again after the change.
     */
    public static void recycle(PermissionCallback callback){
        for(String key:permissionCallbacks.keySet()){
            if(permissionCallbacks.get(key)==callback){
                permissionCallbacks.remove(key);
                break;
            }
        }
    }

    /**
     * Clears the callbacks of every helper, because the map is static.
     */
    public static void recycle() {
        Iterator<String> iterator = permissionCallbacks.keySet().iterator();
        while (iterator.hasNext()) {
            iterator.next();
            iterator.remove();
        }
    }

    public PermissionsHelper request() {
        // Below Marshmallow, permissions are granted at install time, so every requested
        // permission is reported as PERMISSION_SUCCESS and nothing is asked.
        if (!PermissionUtils.isOverMarshmallow()) {
            if(permissionCallbacks.get(key)!=null){
                permissionCallbacks.get(key).permissionCallback(mRequestPermissions, PERMISSION_SUCCESS,mRequestCode);
            }
            return this;
        }
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(mObject, mRequestPermissions);

        if (deniedPermissions.size() == 0) {
            if(permissionCallbacks.get(key)!=null){
                permissionCallbacks.get(key).permissionCallback(mRequestPermissions, PERMISSION_SUCCESS,mRequestCode);
            }
        }
        else {
            // Report the permissions that are already granted
            List<String> indeedGranted = new ArrayList<>();
            for(int i=0;i<mRequestPermissions.length;i++){
                if(!deniedPermissions.contains(mRequestPermissions[i])){
                    indeedGranted.add(mRequestPermissions[i]);
                }
            }
            // Example: asking for CAMERA and LOCATION when CAMERA is already granted sends
            // [CAMERA] with PERMISSION_SUCCESS here, and LOCATION goes on to PermissionActivity.
            if(indeedGranted.size()!=0&&permissionCallbacks.get(key)!=null){
                permissionCallbacks.get(key).permissionCallback(indeedGranted.toArray(new String[0]),PERMISSION_SUCCESS,mRequestCode);
            }
            List<String> requestDenied = new ArrayList<>();
            List<String> neverAccept=new ArrayList<>();

            for(int i=0;i<deniedPermissions.size();i++){
                // Both branches add the permission to requestDenied, so every denied permission is
                // asked for again; those with no rationale to show are also recorded in
                // requestedPermission.
                boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(PermissionUtils.getActivity(mObject),deniedPermissions.get(i));
                Log.i("PermissionHelper",  "permission:"+deniedPermissions.get(i)+",showRequestPermissionRationale:"+showRequestPermissionRationale);
                if (showRequestPermissionRationale) {
                    requestDenied.add(deniedPermissions.get(i));
                }
                else{
                    requestDenied.add(deniedPermissions.get(i));
                    requestedPermission.add(deniedPermissions.get(i));
                }
            }

            if (neverAccept.size() != 0&&permissionCallbacks.get(key)!=null) {
                permissionCallbacks.get(key).permissionCallback(neverAccept.toArray(new String[0]), PERMISSION_NEVERACCEPT, mRequestCode);
            }

            // Track the permissions currently being requested
            if (requestDenied.size() != 0) {
                for (int i = 0; i < requestDenied.size(); i++) {
                    String permission = requestDenied.get(i);
                    // A permission already being handled is only logged here, and it is still sent
                    // to PermissionActivity below.
                    if (dealingPermissions.contains(permission)) {
                        Log.i("PermissionHelper", "contains");
                    } else {
                        dealingPermissions.add(permission);
                    }
                }
            }
            if (requestDenied.size() != 0) {
                toPermissionActivity(requestDenied);
            }
        }
        return this;
    }

    /**
     * Starts PermissionActivity from the host's activity, with the denied list under
     * "permissions", the request code under "mRequestCode" and the callback key under "key", so
     * the answer can be matched to its callback.
     */
    private void toPermissionActivity(List<String> deniedPermissions) {
        Intent intent = new Intent(PermissionUtils.getActivity(mObject), PermissionActivity.class);
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.addAll(deniedPermissions);
        intent.putStringArrayListExtra("permissions", arrayList);
        intent.putExtra("mRequestCode", mRequestCode);
        intent.putExtra("key", key);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PermissionUtils.getActivity(mObject).startActivity(intent);
    }

    /**
     * Checks the permissions again instead of reading grant results, then sorts them into three
     * groups: granted (PERMISSION_SUCCESS), denied with a rationale to show (PERMISSION_FAILED)
     * and denied without one (PERMISSION_NEVERACCEPT). The groups are delivered in that order.
     */
    public static void requestPermissionsResult(Object activity, String key, int requestCode, String[] permissions) {
        for(int i=0;i<permissions.length;i++){
            String permission = permissions[i];
            if (dealingPermissions.contains(permission)) {
              dealingPermissions.remove(permission);
            }
        }

        // Example: for [CAMERA, LOCATION, STORAGE], with CAMERA granted, LOCATION denied with a
        // rationale and STORAGE denied without one, the callback fires three times: [CAMERA]
        // SUCCESS, [LOCATION] FAILED, [STORAGE] NEVERACCEPT.
        List<String> deniedPermissions = PermissionUtils.getDeniedPermissions(activity, permissions);

        if(deniedPermissions.size()==0){
            if(permissionCallbacks.get(key)!=null){
                permissionCallbacks.get(key).permissionCallback(permissions, PERMISSION_SUCCESS,requestCode);
            }
        }else{
            List<String> requestDenied = new ArrayList<>();
            List<String> neverAccept=new ArrayList<>();
            for (int i = 0; i < deniedPermissions.size(); i++) {
                // A denied permission without rationale was refused permanently
                boolean showRequestPermissionRationale = ActivityCompat.shouldShowRequestPermissionRationale(PermissionUtils.getActivity(activity), deniedPermissions.get(i));
                if (showRequestPermissionRationale) {
                    requestDenied.add(deniedPermissions.get(i));
                }
                else{
                    neverAccept.add(deniedPermissions.get(i));
                }
            }
            List<String> indeedGranted=new ArrayList<>();
            for(int i=0;i<permissions.length;i++){
                if(!deniedPermissions.contains(permissions[i])){
                    indeedGranted.add(permissions[i]);
                }
            }
            if (indeedGranted.size() != 0&&permissionCallbacks.get(key)!=null) {
                permissionCallbacks.get(key).permissionCallback(indeedGranted.toArray(new String[0]), PERMISSION_SUCCESS, requestCode);
            }
            if (requestDenied.size() != 0&&permissionCallbacks.get(key)!=null) {
                permissionCallbacks.get(key).permissionCallback(requestDenied.toArray(new String[0]), PERMISSION_FAILED, requestCode);
            }
            if(neverAccept.size()!=0&&permissionCallbacks.get(key)!=null){
                permissionCallbacks.get(key).permissionCallback(neverAccept.toArray(new String[0]),PERMISSION_NEVERACCEPT,requestCode);
            }
        }
    }
}
