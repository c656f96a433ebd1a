/*
 * Restores a saved login from the "login" SharedPreferences when the application is created, and
 * offers one process-wide instance through getInstance. putUser and clearUser keep the fields and
 * the stored copy in step. The instance also holds the list of open screens for exit, a lazily
 * made WeChat registration helper and a one-shot reload flag. It parses the picker's address lists
 * from an asset on first request.
 */
package com.braremex.smartwater;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.braremex.smartwater.bean.PickerCityAddressBean;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.weixin.WeiXinRegester;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: the logged-in user and token (kept in SharedPreferences so a restart keeps the
 * login), the open screens, the WeChat registration, and the address picker data.
 */
public class AppAplication extends Application {

    /**
     * Name of the preferences file holding the "user" JSON and the "token"; clearUser wipes this
     * whole file, not only those two keys.
     */
    private static final String PREFS = "login";

    /**
     * Set in onCreate, so getInstance returns null before the system has created the application.
     */
    private static AppAplication instance;

    private User user;
    private String token;
    /**
     * Screens are added by addActivity in the order they register; exit finishes them all and
     * empties the list.
     */
    private final List<Activity> activities = new ArrayList<>();
    private WeiXinRegester wxReg;
    /**
     * Set when a post or comment was published, so the 水友 tab reloads once.
     */
    private boolean pinglun;

    /**
     * Filled by loadAddress; the three lists are parallel by index, so options2Items.get(i).get(j)
     * is city j of province i and options3Items.get(i).get(j) holds that city's districts.
     */
    private List<PickerCityAddressBean> options1Items;
    private List<List<String>> options2Items;
    private List<List<List<String>>> options3Items;

    public static AppAplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The token is read only when a user JSON exists, so a stored token alone does not restore
        // a login.
        SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
        String json = sp.getString("user", null);
        if (json != null) {
            user = new Gson().fromJson(json, User.class);
            token = sp.getString("token", null);
        }
    }

    public void putUser(User user, String token) {
        this.user = user;
        this.token = token;
        // The fields are set before the write, and apply saves in the background, so the getters
        // see the new login at once.
        getSharedPreferences(PREFS, MODE_PRIVATE).edit()
                .putString("user", new Gson().toJson(user))
                .putString("token", token)
                .apply();
    }

    public User getCurrentUser() {
        return user;
    }

    public String getToken() {
        return token;
    }

    public boolean isLogin() {
        // Both parts are needed: a restored user with an empty or absent token counts as logged
        // out.
        return user != null && !TextUtils.isEmpty(token);
    }

    public void clearUser() {
        user = null;
        token = null;
        getSharedPreferences(PREFS, MODE_PRIVATE).edit().clear().apply();
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Closes every screen opened so far.
     */
    public void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }

    public WeiXinRegester getWXReg() {
        // Made on first request and then reused for the life of the process.
        if (wxReg == null) {
            wxReg = new WeiXinRegester(this);
        }
        return wxReg;
    }

    public boolean isPinglun() {
        return pinglun;
    }

    public void setPinglun(boolean pinglun) {
        this.pinglun = pinglun;
    }

    public List<PickerCityAddressBean> getOptions1Items() {
        loadAddress();
        return options1Items;
    }

    public List<List<String>> getOptions2Items() {
        loadAddress();
        return options2Items;
    }

    public List<List<List<String>>> getOptions3Items() {
        loadAddress();
        return options3Items;
    }

    /**
     * Reads assets/province.json once: provinces for the first wheel, their cities for the second,
     * the cities' districts for the third, all in the same order.
     */
    private void loadAddress() {
        // A non-null first list means a load has finished; after a failed read it stays null and
        // the next getter tries again.
        if (options1Items != null) {
            return;
        }
        try (Reader reader = new InputStreamReader(getAssets().open("province.json"), "UTF-8")) {
            options1Items = new Gson().fromJson(reader, new TypeToken<List<PickerCityAddressBean>>() {
            }.getType());
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked exception, so callers of the
            // getters need not handle IOException.
            throw new IllegalStateException("assets/province.json", e);
        }
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();
        for (PickerCityAddressBean province : options1Items) {
            List<String> cities = new ArrayList<>();
            List<List<String>> areas = new ArrayList<>();
            for (PickerCityAddressBean.CityBean city : province.getCityList()) {
                cities.add(city.getName());
                areas.add(new ArrayList<>(city.getArea()));
            }
            options2Items.add(cities);
            options3Items.add(areas);
        }
    }
}
