/*
 * Base class for the app's fragments. On attach it keeps the context and an OkHttpHelper; on view
 * creation it inflates the layout id that the subclass returns, binds ButterKnife to it, then
 * calls the subclass's init. It also rereads the current user from AppAplication and adds a
 * startActivity variant that opens LoginActivity when no user is logged in.
 */
package com.braremex.smartwater.mainfragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.braremex.smartwater.AppAplication;
import com.braremex.smartwater.LoginActivity;
import com.braremex.smartwater.bean.User;
import com.braremex.smartwater.http.OkHttpHelper;

/**
 * <p>
 * 基类fragment
 */

public abstract class BaseFragment extends Fragment {

    /**
     * This is the Bundle from the latest onCreateView; it is null on a first creation with no
     * saved state.
     */
    protected Bundle savedInstanceState;
    public Context mContext;
    public OkHttpHelper mHttpHelper;
    private View mView;
    protected LayoutInflater mInflater;
    Unbinder unbinder;
    /**
     * The user is read when the fragment object is constructed and again in each onCreateView.
     */
    protected User user = AppAplication.getInstance().getCurrentUser();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext and mHttpHelper are already set when init
        // runs.
        mContext = context;
        mHttpHelper = OkHttpHelper.getInstance();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        user = AppAplication.getInstance().getCurrentUser();
        if (user == null) {
            Log.i("cpz", "user is null");
        } else {
            Log.i("cpz", "user is not  null");
        }
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        this.savedInstanceState = savedInstanceState;
        // The layout comes from getContentResourseId and is inflated before binding, so
        // ButterKnife has a view tree to search.
        mView = mInflater.inflate(getContentResourseId(), null);
        //1 找到控件
        unbinder = ButterKnife.bind(this, mView);
        // init runs after binding, so subclass fields bound with ButterKnife are already set
        // inside it.
        init();

        return mView;
    }
    //isNeedLogin 为 true 时，未登录则跳转到登录页

    public void startActivity(Intent intent, boolean isNeedLogin) {
        // The user is looked up at call time, not taken from the user field, so a login after view
        // creation counts. With no user, the requested intent is dropped and only the login screen
        // opens.
        if (isNeedLogin) {
            User user = AppAplication.getInstance().getCurrentUser();
            if (user != null) {
                super.startActivity(intent);
            } else {
                Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
                super.startActivity(loginIntent);
            }
        } else {
            //否者是不需要登陆的布尔变量，使用父类的方法
            super.startActivity(intent);

        }
    }

    //让子类重写此方法
    protected abstract void init();

    protected abstract int getContentResourseId();

}
