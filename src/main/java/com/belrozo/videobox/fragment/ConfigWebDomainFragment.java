/*
 * Lets the user type a web domain for an on-premises setup in a dialog, pre-filled with the domain
 * `PTApp` already holds. Pressing Continue hands the trimmed text to `PTApp`, opens the login
 * screen and closes the fragment. `dismiss` decides how to close: it dismisses the dialog when the
 * fragment is shown as one, and otherwise finishes the host activity.
 */
package com.belrozo.videobox.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.LoginUtil;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.app.ZMDialogFragment;
import us.zoom.androidlib.util.StringUtil;
import us.zoom.androidlib.widget.ZMAlertDialog;
import us.zoom.videomeetings.R;

public class ConfigWebDomainFragment extends ZMDialogFragment implements View.OnClickListener {
  private EditText mEdtWebDomail;
  private Button mBtnContinue;
  
  public ConfigWebDomainFragment() {
  }

  /**
   * The fragment is shown under its class name as tag, so it can be found again with
   * `findFragmentByTag`; the arguments bundle stays empty.
   */
  public static void showAsDialog(FragmentManager fm) {
    ConfigWebDomainFragment fragment = new ConfigWebDomainFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    fragment.show(fm, ConfigWebDomainFragment.class.getName());
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    ZMAlertDialog.Builder builder = new ZMAlertDialog.Builder(getActivity())
        .setCancelable(true).setView(createContent(savedInstanceState))
        .setTheme(R.style.ZMDialog_Material_Transparent);
    Dialog dialog = builder.create();
    // Clearing these two window flags lets the input method attach to the edit field, and the next
    // line asks for the keyboard to be visible when the dialog opens.
    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    return dialog;
  }

  private View createContent(Bundle savedInstanceState) {
    FragmentActivity activity = getActivity();
    // With no attached activity, a null view reaches the builder's `setView`.
    if (activity == null) {
      return null;
    }
    // The content is inflated with the `ZMDialog_Material` theme, while the dialog window itself
    // uses the transparent theme.
    Context context = new ContextThemeWrapper(activity, R.style.ZMDialog_Material);
    View view = View.inflate(context, R.layout.zm_config_web_domain, null);
    mEdtWebDomail = view.findViewById(R.id.edtWebDomain);
    PTApp ptApp = PTApp.getInstance();
    String domain = ptApp.getZoomDomain();
    if (!StringUtil.isEmptyOrNull(domain)) {
      mEdtWebDomail.setText(domain);
      // Places the cursor at the end of the pre-filled domain, for example at index 9 for a
      // 9-character domain.
      mEdtWebDomail.setSelection(domain.length());
    }   
    mBtnContinue = view.findViewById(R.id.btnContinue);
    mBtnContinue.setOnClickListener(this);
    return view;
  }
  
  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.btnContinue) {
      onBtnContinueClick();
    }
  }
  
  private void onBtnContinueClick() {
    // Only surrounding whitespace is removed, and the result, which may be empty, is passed on as
    // it is.
    String domain = mEdtWebDomail.getText().toString().trim();
    PTApp.getInstance().configWebDomain4OnPrem(domain);  
    // The login UI is opened before `dismiss`, while `getActivity()` still returns the host.
    LoginUtil.showLoginUI(getActivity(), false, LoginUtil.getDefaultVendor());
    dismiss();
  }
  
  @Override
  public void dismiss() {
    ZMActivity activity = (ZMActivity) getActivity();
    if (getShowsDialog()) {
      super.dismiss();
    } else {
      if (activity != null) {
        activity.finish();
      }
    }
  }
}
