/*
 * Shows a preview of one message about to be forwarded to a chat group, and sends it from the
 * options menu. The ForwardModel arrives serialized in the arguments and fills the text, the group
 * name and a circular group image. On send it becomes a SendChatRequest handed to the injected
 * ForwardPresenter, which reports back through the ForwardView callbacks. startLoading and
 * stopLoading gate repeat sends through canSendMessage, and onSuccess shows a toast and finishes
 * the host activity.
 */
package za.co.immedia.alchemy.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;

import java.util.UUID;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

import za.co.immedia.alchemy.App;
import za.co.immedia.alchemy.GlideApp;
import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.databinding.FragmentForwardPreviewBinding;
import za.co.immedia.alchemy.di.AlchemyModule;
import za.co.immedia.alchemy.di.ForwardModule;
import za.co.immedia.alchemy.di.interfaces.DaggerForwardComponent;
import za.co.immedia.alchemy.models.chat.ForwardModel;
import za.co.immedia.alchemy.models.chat.SendChatRequest;
import za.co.immedia.alchemy.ui.base.BaseFragment;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardPresenter;
import za.co.immedia.alchemy.ui.chat.interfaces.ForwardView;

public class ForwardPreviewFragment extends BaseFragment implements ForwardView {


    /**
     * Arguments key for the Serializable ForwardModel, written in newInstance and read in
     * onViewCreated.
     */
    public static final String EXTRA_FORWARDED = "extra_forwarded";

    private FragmentForwardPreviewBinding binding;

    @Inject
    ForwardPresenter mForwardPresenter;

    @Inject
    CompositeSubscription mCompositeSubscription;

    private ForwardModel forwardModel;

    /**
     * Cleared by startLoading and set again by stopLoading, so menu taps made while a send is in
     * progress are ignored.
     */
    private boolean canSendMessage = true;


    public static ForwardPreviewFragment newInstance(ForwardModel forwardModel) {
        Bundle bundle = new Bundle();
        ForwardPreviewFragment fragment = new ForwardPreviewFragment();
        bundle.putSerializable(EXTRA_FORWARDED, forwardModel);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Builds the injection graph from the app-wide component and fills the @Inject fields,
        // with ForwardModule given this fragment instance. This runs in onCreate, before any view
        // or menu callback can reach mForwardPresenter.
        DaggerForwardComponent.builder()
            .alchemyComponent(App.getInstance().getComponent())
            .alchemyModule(new AlchemyModule(getContext()))
            .forwardModule(new ForwardModule(this))
            .build().inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentForwardPreviewBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
           this.forwardModel = (ForwardModel) bundle.getSerializable(EXTRA_FORWARDED);
        }
        // With no arguments or no stored model, the views stay as inflated.
        if (forwardModel != null) {
            setUpViews();
        }
    }

    private void setUpViews() {
        binding.forwardedMessage.setText(forwardModel.getMessage());
        binding.forwardGroupName.setText(forwardModel.getGroupName());
        // Close pops only when the parent manager has a back stack entry, so with an empty stack
        // the tap does nothing.
        binding.forwardClose.setOnClickListener(view -> {
            if (getParentFragmentManager().getBackStackEntryCount() != 0) {
                getParentFragmentManager().popBackStack();
            }
        });
        RequestOptions myOptions = new RequestOptions()
            .circleCrop();
        // Loads the group image as a circle, showing the placeholder drawable while it loads and
        // the same drawable if the load fails.
        GlideApp.with(requireContext())
            .load(forwardModel.getGroupImageUrl())
            .error(R.drawable.bg_chat_group_placeholder)
            .circleCrop()
            .placeholder(R.drawable.bg_chat_group_placeholder)
            .into(binding.forwardGroupImageView);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_forward_preview, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Send runs only for the forward item and only while no send is pending. The call still
        // falls through to super, so the item is not reported as consumed here.
        if (item.getItemId() == R.id.menu_forward_item && canSendMessage) {
            sendMessage();
        }
        return super.onOptionsItemSelected(item);
    }

    private void sendMessage() {
        // The presenter judges the message, and a rejected one shows a short toast instead of
        // being sent.
        if (mForwardPresenter.isChatMessageValid(forwardModel.getMessage())) {
            SendChatRequest sendChatRequest = new SendChatRequest(forwardModel.getMessage(),
                forwardModel.getGroupId(), UUID.randomUUID().toString());
            mForwardPresenter.sendChat(sendChatRequest);
        } else {
            Toast.makeText(getActivity(), R.string.empty_message_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void startLoading() {
        canSendMessage = false;
    }

    @Override
    public void stopLoading() {
        canSendMessage = true;
    }

    @Override
    public void showToast(String message, int length) {

    }

    @Override
    public void transitionTo(Class<?> activityClass, Bundle bundle, int i, boolean b) {

    }

    @Override
    public CompositeSubscription getCompositeSubscription() {
        return new CompositeSubscription();
    }

    @Override
    public void showErrorMessage(Throwable throwable) {
        // The throwable is not inspected, so every error shows the same general title and text.
        showMessage(getString(R.string.error), getString(R.string.error_general));
    }

    @Override
    public void startActionIntent(Intent intent, String s) {

    }

    @Override
    public void onSuccess() {
        // The success toast names the target group through the message_forwarded_label format
        // string, and then the host activity is closed.
        String message = getString(R.string.message_forwarded_label, forwardModel.getGroupName());
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        finishActivity();
    }

    @Override
    public void finishActivity() {
       // Guards against the fragment being detached when the callback arrives, since getActivity
       // then returns null.
       if (getActivity() != null) {
            getActivity().finish();
       }
    }

    @Override
    public void showRegisterPrompt() {

    }

}
