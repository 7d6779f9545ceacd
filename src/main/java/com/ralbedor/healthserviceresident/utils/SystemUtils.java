/*
 * Groups device and app helpers: building a name=value string by reflection, a stored per-install
 * device id, and package and permission queries. It also covers runtime permission requests
 * through a headless fragment, a camera probe, a dialog to the app settings page, keyboard hiding,
 * list de-duplication, installed-app checks and map navigation. Only reflect and requestPermission
 * need an instance. The type parameter fixes what reflect accepts, and requestPermission reads the
 * callback set through setiPermissionGranted at call time. getMapAppName produces the
 * comma-separated names that showChooseMapDialog splits back into choices.
 */
package com.ralbedor.healthserviceresident.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

public class SystemUtils<T> {

    /**
     * Filled by initUUID; null until that has run.
     */
    public static String DEVICE_UUID;

    private static final String MAP_BAIDU = "百度地图";
    private static final String MAP_GAODE = "高德地图";

    public interface IPermissionGranted {
        void onPermissionGranted();
    }

    private IPermissionGranted iPermissionGranted;

    public void setiPermissionGranted(IPermissionGranted iPermissionGranted) {
        this.iPermissionGranted = iPermissionGranted;
    }

    /** "name=value&..." of the object's declared (non-static) fields sorted by name, null values skipped. */
    public String reflect(T obj) throws IllegalAccessException {
        // Only fields declared on the runtime class itself are read, not inherited ones.
        Field[] fields = obj.getClass().getDeclaredFields();
        // Sorting by name keeps the output order stable: fields b=2 and a=1 give "a=1&b=2".
        Arrays.sort(fields, (a, b) -> a.getName().compareTo(b.getName()));
        StringBuilder sb = new StringBuilder();
        for (Field field : fields) {
            // Synthetic fields, such as an inner class's reference to its outer instance, are left
            // out.
            if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                continue;
            }
            // Needed to read private fields; values are appended as their toString() text with no
            // encoding.
            field.setAccessible(true);
            Object value = field.get(obj);
            if (value == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(field.getName()).append('=').append(value);
        }
        return sb.toString();
    }

    /** Loads the device id kept in preferences, creating it on first run. */
    public static Boolean initUUID(Context context) {
        TinyDB tinyDB = new TinyDB(context);
        String uuid = tinyDB.getString("DEVICE_UUID");
        // TinyDB returns "" for a missing key, so empty means no id is stored yet. The random UUID
        // is then saved and reused on later launches until the app's preferences are cleared.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            tinyDB.putString("DEVICE_UUID", uuid);
        }
        DEVICE_UUID = uuid;
        return DEVICE_UUID != null;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager cannot find this app's own package.
            return 0;
        }
    }

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Requests permission; the granted callback (if set) runs once the user allows it. */
    public void requestPermission(FragmentActivity activity, String permission) {
        // The request runs inside a UI-less fragment because permission results come back through
        // a fragment or activity callback. The granted callback is captured now, so changing it
        // later does not affect this request.
        PermissionFragment fragment = new PermissionFragment();
        fragment.permission = permission;
        fragment.granted = iPermissionGranted;
        // commitAllowingStateLoss avoids the exception a normal commit throws after the activity
        // has saved its state.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "SystemUtils.permission")
                .commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private String permission;
        private IPermissionGranted granted;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // A fragment recreated by the system is built through its no-arg constructor and loses
            // these fields, so it removes itself instead of asking.
            if (permission == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            } else {
                requestPermissions(new String[]{permission}, 1);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // The callback runs only on a grant; a denial is silent, and the fragment removes
            // itself either way.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && granted != null) {
                granted.onPermissionGranted();
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /** Below Android 6 permissions cannot be queried: try opening the camera. */
    public static boolean isCameraCanUse() {
        Camera camera = null;
        try {
            // Camera.open throws a RuntimeException when the camera is busy or blocked; an opened
            // camera is released in finally so the probe does not keep it.
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }

    public static void showPermissionDialog(final Context context, String permissionName) {
        new AlertDialog.Builder(context)
                .setTitle("权限提示")
                .setMessage("请在设置中开启" + permissionName + "权限")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", context.getPackageName(), null));
                        // NEW_TASK lets a non-activity context start the settings screen.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                })
                .show();
    }

    public static void hideSoftInputFromWindow(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The view's window token tells the input method which window's keyboard to close.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static List<String> removeDuplicate(List<String> list) {
        // A LinkedHashSet keeps first occurrences in order, e.g. [a, b, a] becomes [a, b].
        return new ArrayList<>(new LinkedHashSet<>(list));
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQClientAvailable(Context context) {
        // Either of the two packages counts as available.
        return isInstalled(context, "com.tencent.mobileqq") || isInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    /** Installed navigation apps, comma separated ("" if none). */
    public static String getMapAppName(Context context) {
        List<String> names = new ArrayList<>();
        if (isInstalled(context, "com.baidu.BaiduMap")) {
            names.add(MAP_BAIDU);
        }
        if (isInstalled(context, "com.autonavi.minimap")) {
            names.add(MAP_GAODE);
        }
        // With both apps installed this gives "百度地图,高德地图"; with none it gives "".
        return android.text.TextUtils.join(",", names);
    }

    /** Lets the user pick one of mapAppName's apps and starts driving navigation to (latitude, longitude). */
    public static void showChooseMapDialog(String mapAppName, final Activity activity, final double latitude,
                                           final double longitude, final String destName) {
        final String[] maps = mapAppName.split(",");
        new AlertDialog.Builder(activity)
                .setTitle("选择地图")
                .setItems(maps, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A null destination name becomes "", and the name is URI-encoded before
                        // going into the link.
                        String name = Uri.encode(destName == null ? "" : destName);
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        if (MAP_BAIDU.equals(maps[which])) {
                            intent.setData(Uri.parse("baidumap://map/direction?destination=latlng:" + latitude + ","
                                    + longitude + "|name:" + name + "&coord_type=gcj02&mode=driving&src="
                                    + activity.getPackageName()));
                            // setPackage sends the link only to that app; if it is not installed,
                            // startActivity throws ActivityNotFoundException.
                            intent.setPackage("com.baidu.BaiduMap");
                        } else {
                            // Any choice other than MAP_BAIDU takes this branch and targets the
                            // com.autonavi.minimap package.
                            intent.setData(Uri.parse("amapuri://route/plan/?sourceApplication=" + activity.getPackageName()
                                    + "&dlat=" + latitude + "&dlon=" + longitude + "&dname=" + name + "&dev=0&t=0"));
                            intent.setPackage("com.autonavi.minimap");
                        }
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
