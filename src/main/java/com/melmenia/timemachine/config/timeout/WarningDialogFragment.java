/*
 * Shows a warning page with two buttons inside the config activity. Both buttons pass control to
 * the host, which must be an ActivityConfig. Cancel calls its onClick with -1, and OK replaces
 * this fragment with a new ScreenTimeFragment tagged "Screen Time Fragment". The listeners are
 * attached in initView, so the buttons respond only after onCreateView has run.
 */
package com.melmenia.timemachine.config.timeout;

import android.content.Context;
import android.os.Bundle;
import android.support.wearable.view.CircledImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.melmenia.timemachine.R;
import com.melmenia.timemachine.config.ActivityConfig;

public class WarningDialogFragment extends Fragment implements View.OnClickListener{

    private Context context;
    private View rootView;
    private CircledImageView btnOkay, btnCancel;

    public WarningDialogFragment() {
        // Required empty public constructor
    }

    public static WarningDialogFragment newInstance(){
        return new WarningDialogFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
          // The view is inflated without attaching to the container, because the fragment manager
          // attaches the view that is returned.
          rootView = inflater.inflate(R.layout.fragment_warning_dialog, container, false);
        initView();
        return rootView;
    }

    private void initView(){
        btnOkay = rootView.findViewById(R.id.btn_ok);
        btnCancel = rootView.findViewById(R.id.btn_cancel);

        btnCancel.setOnClickListener(this);
        btnOkay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Cancel goes to the host's onClick with -1 in place of a time id from the list.
            case R.id.btn_cancel:
                ((ActivityConfig)getActivity()).onClick(-1);
                break;
            case R.id.btn_ok:
                ((ActivityConfig)getActivity()).replaceFragment(ScreenTimeFragment.newInstance(), "Screen Time Fragment", true);
                break;
        }
    }
}
