/*
 * Shows one PreferenceFragment whose class arrives in the intent. createIntent stores the class,
 * onCreate creates an instance and places it in the activity's content view, and the up button
 * finishes the activity.
 */
package com.belmevia.android.freephone.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.MenuItem;

/**
 * This is a settings activity that contains a single fragment
 * The fragment's class is given by the EXTRA_FRAGMENT_CLASS extra
 */
public class GenericSettingsActivity extends Activity
{
    /** The fragment class that should be injected*/
    static final String EXTRA_FRAGMENT_CLASS = "c2app_extra_preferencefragment";

    public static Intent createIntent(Activity context, Class<? extends PreferenceFragment> cls)
    {
        Intent intent = new Intent(context, GenericSettingsActivity.class);
        // A Class object is Serializable, so it can travel as a serializable extra that onCreate
        // reads back.
        intent.putExtra(EXTRA_FRAGMENT_CLASS, cls);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        if(getActionBar()!=null)
            getActionBar().setDisplayHomeAsUpEnabled(true);
        Class<? extends PreferenceFragment> cls = (Class<? extends PreferenceFragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);

        // An intent not built by createIntent fails here at once instead of showing an empty
        // screen.
        if(cls==null)
            throw new IllegalArgumentException("Intent must contain 'ExtraData.Settings.FRAGMENT'");

        try
        {
            // newInstance needs a public no-argument constructor; any failure is rethrown as
            // RuntimeException. Replacing android.R.id.content means no layout file is needed.
            getFragmentManager().beginTransaction().replace(android.R.id.content, cls.newInstance()).commit();
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()){
            // The up arrow enabled in onCreate just finishes this activity, which returns to
            // whatever screen started it.
            case android.R.id.home:
                finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);

        }

        return handled;
    }
}
