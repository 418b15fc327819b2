/*
 * onCreateView inflates the layout, makes a fresh progress dialog and empty view, then calls init.
 * loadDatas runs later, from onActivityCreated, once the host activity exists. Both hooks do
 * nothing unless overridden.
 */
package example.com.fristsquare.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Fragments inflate getContentResid, find their views in init and start loading in loadDatas.
 */
public abstract class BaseFragment extends Fragment {

    protected ProgressDialog progressDialog;
    /** What a list adapter shows while its list is empty (setEmptyView(emptyView)). */
    protected View emptyView;

    protected abstract int getContentResid();

    /**
     * Runs while onCreateView is still running, so getView() still returns null here; use the view
     * passed in.
     */
    protected void init(View view) {
    }

    protected void loadDatas() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getContentResid(), container, false);
        // A new dialog and empty view are made each time the view is built, tied to the activity
        // that hosts the fragment at that moment.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        TextView empty = new TextView(getActivity());
        empty.setText("暂无数据");
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 80, 0, 80);
        emptyView = empty;
        init(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadDatas();
    }

    public void gotoActivity(Class<?> clz) {
        gotoActivity(clz, false, null);
    }

    public void gotoActivity(Class<?> clz, boolean isCloseCurrentActivity, Bundle ex) {
        Intent intent = new Intent(getActivity(), clz);
        if (ex != null) {
            intent.putExtras(ex);
        }
        startActivity(intent);
        // While the fragment is detached getActivity() is null, and the finish is skipped.
        if (isCloseCurrentActivity && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Dismissed with the view, since a dialog still showing when its activity goes away is
        // reported as a leaked window.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroyView();
    }
}
