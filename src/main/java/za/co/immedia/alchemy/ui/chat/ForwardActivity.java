/*
 * Hosts the forward flow: onCreate reads the shared text and a chat parent id from the launching
 * intent, passes both to ForwardGroupFragment.newInstance, and places that fragment in the
 * container only on first creation.
 */
package za.co.immedia.alchemy.ui.chat;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.di.interfaces.AlchemyComponent;
import za.co.immedia.alchemy.ui.base.BaseActivity;

public class ForwardActivity extends BaseActivity {


    /**
     * Intent extra key for the parent id, read in onCreate alongside Intent.EXTRA_TEXT.
     */
    public static final String EXTRA_CHAT_PARENT_ID = "extra_chat_parent_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("");
        }
        // These empty defaults survive only when there is no intent at all, because getStringExtra
        // returns null for a missing extra, so either value can reach the fragment as null.
        String message = "";
        String parentIdExtra = "";
        Intent intent = getIntent();
        if (intent != null) {
            message = intent.getStringExtra(Intent.EXTRA_TEXT);
            parentIdExtra = intent.getStringExtra(EXTRA_CHAT_PARENT_ID);
        }
        // The fragment is built on every onCreate, but after recreation it is discarded because
        // the transaction below is skipped.
        ForwardGroupFragment forwardGroupFragment = ForwardGroupFragment.
            newInstance(parentIdExtra, message);

        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // replace runs only on first creation, so a fragment restored after recreation is
            // kept. The transaction is not added to the back stack.
            fragmentTransaction.replace(R.id.fragment_container, forwardGroupFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void setupComponent(AlchemyComponent appComponent) {

    }


}
