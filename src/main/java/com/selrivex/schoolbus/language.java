/*
 * Fragment for picking the app language. Selecting a radio button opens a confirmation dialog. On
 * OK the matching language code is set in LocaleHelper, the app's launch activity is started
 * again, and the code is saved in AppPref. Cancel closes the dialog without changing the language.
 */
package com.selrivex.schoolbus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.selrivex.schoolbus.utils.AppPref;
import com.selrivex.schoolbus.utils.LocaleHelper;

public class language extends Fragment {

    RadioGroup rg;
    RadioButton rbenglish, rbgujarati;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        rg = (RadioGroup) view.findViewById(R.id.rglanguage);
        rbenglish = (RadioButton) view.findViewById(R.id.rbenglish);
        rbgujarati = (RadioButton) view.findViewById(R.id.rbgujarati);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int CheckedId) {
                // The id is read back from the group rather than taken from the parameter; ids
                // other than the two buttons fall through the switch and do nothing.
                int id = group.getCheckedRadioButtonId();

                switch (id) {
                    case R.id.rbenglish:
                        confirmdialog(0);
                        break;

                    case R.id.rbgujarati:
                        confirmdialog(1);
                        break;
                }

            }

        });

        return view;
    }

    /**
     * Position 0 selects English with code en and 1 selects Gujarati with code gu; any other value
     * does nothing. The launch intent comes from the package manager for this app's own package.
     */
    private void chooselanguage(int position) {
        if (position == 0) {
            LocaleHelper.setSelectedLanguageId("en");
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName()));
            AppPref.putString(AppPref.LANGUAGE, "en");
        } else if (position == 1) {
            LocaleHelper.setSelectedLanguageId("gu");
            startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(getActivity().getPackageName()));
            AppPref.putString(AppPref.LANGUAGE, "gu");
        }
    }

    private void confirmdialog(int position) {
        // Built on the fragment's context; setCancelable(false) means back or an outside tap
        // cannot dismiss it, so the user must press OK or Cancel.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                getContext());
        // set dialog message
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder
                .setMessage(getString(R.string.change_language))
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // position is the value passed to confirmdialog, so the choice made when
                        // the radio button changed is the one applied.
                        chooselanguage(position);


                    }
                })
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                }).show();

    }
}
