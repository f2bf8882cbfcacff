/*
 * Singleton that coordinates loading the product list and verifying purchases over the shared
 * event bus. reload clears the cached list, marks the component busy, asks the server for products
 * and posts PRODUCTS_CHANGING. The products-arrived handler then fills the list, posts
 * PRODUCTS_CHANGED and clears busy. A purchase is tracked by transactionStarted: starting a
 * purchase sets it, verification requests go to the server only while it is set, and a verified
 * reply clears it and posts ANDROID_PURCHASE_FINISHED.
 */
package com.quabelia.poker.infrastructure.purchasing;

import com.quabelia.poker.event.EventComponent;
import com.quabelia.poker.event.GeneralEvents;
import com.quabelia.poker.event.NetworkEvents;
import com.quabelia.poker.event.eventargs.GeneralVerifyPurchaseArgs;
import com.quabelia.poker.event.eventargs.NetworkAndroidProductData;
import com.quabelia.poker.event.eventargs.NetworkAndroidVerifyPurchaseArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidProductsArrivedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnAndroidPurchaseVerifiedArgs;
import com.quabelia.poker.event.eventargs.NetworkOnConfigurationChangedArgs;
import com.quabelia.poker.event.eventargs.NetworkRequestProductsArgs;
import com.quabelia.poker.event.eventargs.OnProductsChangedArgs;
import com.quabelia.poker.event.eventargs.OnProductsChangingArgs;
import com.quabelia.poker.network.MessagingComponent;

import java.util.ArrayList;
import java.util.List;

public class PurchaseComponent {
    /**
     * Created eagerly when the class loads, so the private constructor runs once and the
     * subscriptions are registered once.
     */
    private final static PurchaseComponent INSTANCE = new PurchaseComponent();
    private boolean loaded;
    /**
     * True from reload until the products arrive. It keeps a second reload from clearing the list
     * while a request is still pending.
     */
    private boolean busy;
    private List<NetworkAndroidProductData> products = new ArrayList<>();
    /**
     * Set when a purchase starts and cleared on cancel or after a verified reply. It gates both
     * the forwarding of verification requests and the finished event.
     */
    private boolean transactionStarted;

    private PurchaseComponent() {
        this.subscribeToEvents();
    }

    public static PurchaseComponent getInstance() {
        return INSTANCE;
    }

    /**
     * Each string must match the name of a public handler method on this class, because the event
     * is bound to the method by that name.
     */
    private void subscribeToEvents() {
        EventComponent.getInstance().subscribe(NetworkEvents.CONFIGURATION_CHANGED, this, "onConfigurationChanged");
        EventComponent.getInstance().subscribe(NetworkEvents.ANDROID_PRODUCTS_ARRIVED, this, "onAndroidProductsArrived");
        EventComponent.getInstance().subscribe(GeneralEvents.ANDROID_PURCHASE_STARTED, this, "onAndroidPurchaseStarted");
        EventComponent.getInstance().subscribe(GeneralEvents.ANDROID_VERIFY_PURCHASE, this, "onAndroidVerifyPurchase");
        EventComponent.getInstance().subscribe(GeneralEvents.ANDROID_PURCHASE_CANCELED, this, "onAndroidPurchaseCanceled");
        EventComponent.getInstance().subscribe(NetworkEvents.ANDROID_PURCHASE_VERIFIED, this, "onAndroidPurchaseVerified");
    }

    private void unsubscribeFromEvents() {
        EventComponent.getInstance().unsubscribe(this);
    }

    /**
     * Appends to the list rather than replacing it, which relies on reload having cleared it
     * first. busy is cleared only after PRODUCTS_CHANGED is posted, so a listener that checks
     * isBusy during a synchronous post still sees true.
     */
    public void onAndroidProductsArrived(NetworkOnAndroidProductsArrivedArgs nargs) {
        this.products.addAll(nargs.getProducts());

        OnProductsChangedArgs args = new OnProductsChangedArgs();
        EventComponent.getInstance().post(GeneralEvents.PRODUCTS_CHANGED, this, args);

        this.busy = false;
    }

    public void onAndroidPurchaseStarted() {
        this.transactionStarted = true;
    }

    public void onAndroidPurchaseCanceled() {
        this.transactionStarted = false;
    }

    public void onAndroidVerifyPurchase(GeneralVerifyPurchaseArgs gargs) {
        // Forwards only while a purchase is in progress and all three transaction fields are
        // non-null. Otherwise the request is dropped without notice and transactionStarted stays
        // set.
        if (transactionStarted && gargs.getTransactionId() != null && gargs.getTransactionInfo() != null && gargs.getTransactionSignature() != null) {
            NetworkAndroidVerifyPurchaseArgs nargs = new NetworkAndroidVerifyPurchaseArgs(gargs.getTransactionId(), gargs.getTransactionInfo(), gargs.getTransactionSignature());
            MessagingComponent.getInstance().sendEvent(NetworkEvents.ANDROID_VERIFY_PURCHASE, nargs);
        }
    }

    /**
     * A reply that arrives while no purchase is in progress, such as a duplicate or one after a
     * cancel, is ignored. The flag is cleared before posting, so a started purchase produces at
     * most one finished event.
     */
    public void onAndroidPurchaseVerified(NetworkOnAndroidPurchaseVerifiedArgs nargs) {
        if (transactionStarted) {
            transactionStarted = false;
            EventComponent.getInstance().post(GeneralEvents.ANDROID_PURCHASE_FINISHED, this, nargs);
        }
    }

    public void onConfigurationChanged(NetworkOnConfigurationChangedArgs nargs) {

    }

    /**
     * Does nothing while busy, so repeated calls before the products arrive send only one request.
     * The list is emptied before the request goes out, and PRODUCTS_CHANGING is posted last.
     */
    public void reload() {
        if (!this.busy) {
            this.products.clear();

            this.busy = true;

            NetworkRequestProductsArgs nargs = new NetworkRequestProductsArgs();
            MessagingComponent.getInstance().sendEvent(NetworkEvents.ANDROID_REQUEST_PRODUCTS, nargs);

            OnProductsChangingArgs args = new OnProductsChangingArgs();
            EventComponent.getInstance().post(GeneralEvents.PRODUCTS_CHANGING, this, args);
        }
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isBusy() {
        return busy;
    }

    /**
     * Returns the live list, not a copy. reload empties it and the arrival handler fills it, so a
     * caller holding the list sees those changes.
     */
    public List<NetworkAndroidProductData> getProducts() {
        return products;
    }
}
