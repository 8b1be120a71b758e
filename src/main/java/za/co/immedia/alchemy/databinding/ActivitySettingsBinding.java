/*
 * Gives typed, final references to the views of the settings layout: a ScrollView root holding two
 * text headers, a ConstraintLayout for the data-saver section, thirteen row views and one switch
 * row. Callers either inflate the layout through an inflate overload or hand an existing root to
 * bind. Both paths end in bind, which looks up all seventeen child IDs in a fixed order and only
 * then runs the private constructor. If any lookup fails, bind throws and no binding is built, so
 * every public field of a returned instance is set.
 */
package za.co.immedia.alchemy.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import za.co.immedia.alchemy.R;
import za.co.immedia.alchemy.ui.components.SimpleRowItemSwitchView;
import za.co.immedia.alchemy.ui.components.SimpleRowItemView;

public final class ActivitySettingsBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, which returns it typed as a
   * ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView dataSaver;

  @NonNull
  public final ConstraintLayout dataSaverLayout;

  @NonNull
  public final TextView general;

  @NonNull
  public final SimpleRowItemView rowItemAbout;

  @NonNull
  public final SimpleRowItemView rowItemAppOverview;

  @NonNull
  public final SimpleRowItemView rowItemAppSettingBackup;

  @NonNull
  public final SimpleRowItemView rowItemBlockedMembers;

  @NonNull
  public final SimpleRowItemView rowItemClearChatMessages;

  @NonNull
  public final SimpleRowItemView rowItemClearImageStorage;

  @NonNull
  public final SimpleRowItemView rowItemDeleteAccount;

  @NonNull
  public final SimpleRowItemView rowItemFaqs;

  /**
   * This is the only row of type SimpleRowItemSwitchView, so changing its type in the layout means
   * changing this field and its lookup in bind together.
   */
  @NonNull
  public final SimpleRowItemSwitchView rowItemMobileData;

  @NonNull
  public final SimpleRowItemView rowItemMyDevices;

  @NonNull
  public final SimpleRowItemView rowItemReportedMembers;

  @NonNull
  public final SimpleRowItemView rowItemRequestSupport;

  @NonNull
  public final SimpleRowItemView rowItemSubscriptions;

  @NonNull
  public final SimpleRowItemView rowItemTerms;

  private ActivitySettingsBinding(@NonNull ScrollView rootView, @NonNull TextView dataSaver,
      @NonNull ConstraintLayout dataSaverLayout, @NonNull TextView general,
      @NonNull SimpleRowItemView rowItemAbout, @NonNull SimpleRowItemView rowItemAppOverview,
      @NonNull SimpleRowItemView rowItemAppSettingBackup,
      @NonNull SimpleRowItemView rowItemBlockedMembers,
      @NonNull SimpleRowItemView rowItemClearChatMessages,
      @NonNull SimpleRowItemView rowItemClearImageStorage,
      @NonNull SimpleRowItemView rowItemDeleteAccount, @NonNull SimpleRowItemView rowItemFaqs,
      @NonNull SimpleRowItemSwitchView rowItemMobileData,
      @NonNull SimpleRowItemView rowItemMyDevices,
      @NonNull SimpleRowItemView rowItemReportedMembers,
      @NonNull SimpleRowItemView rowItemRequestSupport,
      @NonNull SimpleRowItemView rowItemSubscriptions, @NonNull SimpleRowItemView rowItemTerms) {
    this.rootView = rootView;
    this.dataSaver = dataSaver;
    this.dataSaverLayout = dataSaverLayout;
    this.general = general;
    this.rowItemAbout = rowItemAbout;
    this.rowItemAppOverview = rowItemAppOverview;
    this.rowItemAppSettingBackup = rowItemAppSettingBackup;
    this.rowItemBlockedMembers = rowItemBlockedMembers;
    this.rowItemClearChatMessages = rowItemClearChatMessages;
    this.rowItemClearImageStorage = rowItemClearImageStorage;
    this.rowItemDeleteAccount = rowItemDeleteAccount;
    this.rowItemFaqs = rowItemFaqs;
    this.rowItemMobileData = rowItemMobileData;
    this.rowItemMyDevices = rowItemMyDevices;
    this.rowItemReportedMembers = rowItemReportedMembers;
    this.rowItemRequestSupport = rowItemRequestSupport;
    this.rowItemSubscriptions = rowItemSubscriptions;
    this.rowItemTerms = rowItemTerms;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup to build layout parameters from, so the root's
    // layout attributes from the XML are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, but attachToRoot is
    // false so that inflate returns the root itself rather than the parent; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_settings, parent, false);
    // A true attachToParent needs a non-null parent; with null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // A break jumps past the return to the code after this block, leaving id at the ID just
    // missed. For example, if row_item_faqs is absent, the ten lookups before it succeed, id ends
    // as R.id.row_item_faqs, and that name is reported.
    missingId: {
      id = R.id.data_saver;
      // findChildViewById is generic, so its result is cast to the declared type; a view with this
      // ID but of another class fails with a ClassCastException instead of taking the null branch.
      TextView dataSaver = ViewBindings.findChildViewById(rootView, id);
      if (dataSaver == null) {
        break missingId;
      }

      id = R.id.data_saver_layout;
      ConstraintLayout dataSaverLayout = ViewBindings.findChildViewById(rootView, id);
      if (dataSaverLayout == null) {
        break missingId;
      }

      id = R.id.general;
      TextView general = ViewBindings.findChildViewById(rootView, id);
      if (general == null) {
        break missingId;
      }

      id = R.id.row_item_about;
      SimpleRowItemView rowItemAbout = ViewBindings.findChildViewById(rootView, id);
      if (rowItemAbout == null) {
        break missingId;
      }

      id = R.id.row_item_app_overview;
      SimpleRowItemView rowItemAppOverview = ViewBindings.findChildViewById(rootView, id);
      if (rowItemAppOverview == null) {
        break missingId;
      }

      id = R.id.row_item_app_setting_backup;
      SimpleRowItemView rowItemAppSettingBackup = ViewBindings.findChildViewById(rootView, id);
      if (rowItemAppSettingBackup == null) {
        break missingId;
      }

      id = R.id.row_item_blocked_members;
      SimpleRowItemView rowItemBlockedMembers = ViewBindings.findChildViewById(rootView, id);
      if (rowItemBlockedMembers == null) {
        break missingId;
      }

      id = R.id.row_item_clear_chat_messages;
      SimpleRowItemView rowItemClearChatMessages = ViewBindings.findChildViewById(rootView, id);
      if (rowItemClearChatMessages == null) {
        break missingId;
      }

      id = R.id.row_item_clear_image_storage;
      SimpleRowItemView rowItemClearImageStorage = ViewBindings.findChildViewById(rootView, id);
      if (rowItemClearImageStorage == null) {
        break missingId;
      }

      id = R.id.row_item_delete_account;
      SimpleRowItemView rowItemDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (rowItemDeleteAccount == null) {
        break missingId;
      }

      id = R.id.row_item_faqs;
      SimpleRowItemView rowItemFaqs = ViewBindings.findChildViewById(rootView, id);
      if (rowItemFaqs == null) {
        break missingId;
      }

      id = R.id.row_item_mobile_data;
      SimpleRowItemSwitchView rowItemMobileData = ViewBindings.findChildViewById(rootView, id);
      if (rowItemMobileData == null) {
        break missingId;
      }

      id = R.id.row_item_my_devices;
      SimpleRowItemView rowItemMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (rowItemMyDevices == null) {
        break missingId;
      }

      id = R.id.row_item_reported_members;
      SimpleRowItemView rowItemReportedMembers = ViewBindings.findChildViewById(rootView, id);
      if (rowItemReportedMembers == null) {
        break missingId;
      }

      id = R.id.row_item_request_support;
      SimpleRowItemView rowItemRequestSupport = ViewBindings.findChildViewById(rootView, id);
      if (rowItemRequestSupport == null) {
        break missingId;
      }

      id = R.id.row_item_subscriptions;
      SimpleRowItemView rowItemSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (rowItemSubscriptions == null) {
        break missingId;
      }

      id = R.id.row_item_terms;
      SimpleRowItemView rowItemTerms = ViewBindings.findChildViewById(rootView, id);
      if (rowItemTerms == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after every child lookup has passed, so a root of
      // another type fails with a ClassCastException, not with the missing-view message.
      return new ActivitySettingsBinding((ScrollView) rootView, dataSaver, dataSaverLayout, general,
          rowItemAbout, rowItemAppOverview, rowItemAppSettingBackup, rowItemBlockedMembers,
          rowItemClearChatMessages, rowItemClearImageStorage, rowItemDeleteAccount, rowItemFaqs,
          rowItemMobileData, rowItemMyDevices, rowItemReportedMembers, rowItemRequestSupport,
          rowItemSubscriptions, rowItemTerms);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its full
    // resource name for the message, and an ID unknown to these resources makes this call throw
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is named, so a layout lacking several views
    // reports them one at a time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
