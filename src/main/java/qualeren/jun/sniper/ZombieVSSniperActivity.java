/*
 * Hosts the game in a cocos2d GL surface and links the game code to Android dialogs and Play
 * Billing purchases. onCreate builds the view, registers this instance in the static thisActivity
 * and starts the billing connection. On a good setup, querySkuDetails caches the six product
 * details, which m_PointBuyHandler later uses to launch a purchase. Finished purchases reach
 * purchasesUpdatedListener, are consumed in purchaseAlwaysItem, and credit UserInfo.nOneKillPoint.
 * Game code shows dialogs by sending messages to the main-looper handlers, which call showDialog
 * with a JUNDIALOGID value that onCreateDialog turns into an AlertDialog reading the current
 * UserInfo fields.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.brivitec.zombiesniper.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

public class ZombieVSSniperActivity extends Activity {
    /**
     * Set in onCreate and used by the handlers, billing callbacks and dialogs as their Context and
     * as the target of showDialog; it points at the most recently created instance.
     */
    public static ZombieVSSniperActivity thisActivity;
    // don't change these!
    static final int JUNDIALOGID_GAMESTOP = 0;
    /**
     * Each id from JUNDIALOGID_GAMESTOP to JUNDIALOGID_BILLING_NOT_SUPPORTED_ID (0 through 13) has
     * its own branch in onCreateDialog, and the same id is passed to showDialog, dismissDialog and
     * removeDialog.
     */
    static final int JUNDIALOGID_EXIT = 1;
    static final int JUNDIALOGID_ITEMBUY = 2;
    static final int JUNDIALOGID_ITEMBUY_COMPLETE = 3;
    static final int JUNDIALOGID_TRANINGSTOP = 4;
    static final int JUNDIALOGID_COMMINGSOON = 5;
    static final int JUNDIALOGID_NOTENOUGH_OP = 6;
    static final int JUNDIALOGID_STATUSUP = 7;
    static final int JUNDIALOGID_POINTBUY = 8;
    static final int JUNDIALOGID_LOADING = 9;
    static final int JUNDIALOGID_POINTBUYCONFIRM = 10;
    static final int JUNDIALOGID_SOLDOUT = 11;
    static final int JUNDIALOGID_CANNOT_CONNECT_ID = 12;
    static final int JUNDIALOGID_BILLING_NOT_SUPPORTED_ID = 13;
    /**
     * A new view is made in each onCreate and set as the content view, and onStart attaches it to
     * the shared CCDirector.
     */
    static CCGLSurfaceView mGLSurfaceView;
    /**
     * Being static, it outlives a recreated activity while the process lives. onStart checks it to
     * decide between building a fresh title scene and restoring the existing one, and onResume
     * reassigns it from the director's running scene.
     */
    static CCScene m_activeScene = null;

    /**
     * Holds the Bundle from onCreate until MyRestore has handed it to the top layer and cleared
     * it, so a later MyRestore passes null.
     */
    Bundle m_savedInstanceState = null;

    /**
     * Stays null until a SKU query returns all of purchasableList, so m_PointBuyHandler finds no
     * product before then or after a partial result.
     */
    private ArrayList<SkuDetails> skuDetails;

    /**
     * The order matters: cases 0 to 5 of UserInfo.nSelectBuyCash in m_PointBuyHandler pick these
     * ids at the same positions, and querySkuDetails requires the reply size to equal this list's
     * size.
     */
    private List<String> purchasableList =
            Arrays.asList("0900393544", "0900393545", "0900393546", "0900393547", "0900393548", "0900393549");

    /**
     * Built and connected in onCreate. launchBillingFlow results arrive through
     * purchasesUpdatedListener, and consumeAsync results arrive through the listener in
     * purchaseAlwaysItem.
     */
    BillingClient mBillingClient;

    private Handler mHandler;


    /**
     * Gets the outcome of every billing flow. Only an OK result with a non-null list leads to
     * crediting. Cancellation and any other code each just show a short toast.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    // Only the first SKU decides whether the purchase is handled, but
                    // purchaseAlwaysItem later credits every SKU in the purchase.
                    String itemID = purchase.getSkus().get(0);
                    if(itemID != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        // Purchases still in PENDING or another state are skipped here, so nothing
                        // is consumed or credited until a later update reports them PURCHASED.
                        purchaseAlwaysItem(purchase);
                    }
                }
            } else if (result.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                // Uses the static thisActivity for the Context because this is an anonymous
                // listener and not the activity itself.
                Toast.makeText(ZombieVSSniperActivity.thisActivity, R.string.pointbuy_canceled, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(ZombieVSSniperActivity.thisActivity, R.string.pointbuy_failed, Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * Attached to every AlertDialog in onCreateDialog. The search key ends the whole process even
     * while a dialog is open.
     */
    DialogInterface.OnKeyListener onKey = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                System.exit(0);
            }

            // Returning false leaves every other key to the dialog's default handling. Because the
            // dialogs are built non-cancelable, the back key still does not close them.
            return false;
        }
    };

    /**
     * Each of these handlers is bound to the main looper, so a message sent from any thread runs
     * its callback on the UI thread, where showDialog and toasts must run. The message content is
     * ignored. Only its arrival matters.
     */
    Handler m_NotEnoughOPHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_NOTENOUGH_OP);
            return true;
        }
    });

    Handler m_CommingSoonHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_COMMINGSOON);
            return true;
        }
    });

    Handler m_ItemBuyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_ITEMBUY);
            return true;
        }
    });

    Handler m_ItemBuyCompleteHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_ITEMBUY_COMPLETE);
            return true;
        }
    });

    Handler m_StatusUpHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_STATUSUP);
            return true;
        }
    });

    /**
     * Starts a purchase for the product the player picked. It maps UserInfo.nSelectBuyCash to a
     * product id, finds that id in the cached skuDetails, and launches the billing flow only if
     * the client is ready. If no detail matches or the client isn't ready, it returns without any
     * message.
     */
    Handler m_PointBuyHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {

            // initialize purchase flow


            String itemID = "";

            // Index 0 to 5 gives the id at the same position in purchasableList, e.g. index 3
            // selects "0900393547".
            switch (UserInfo.nSelectBuyCash) {
                case 0:
                    itemID = "0900393544";
                    break;
                case 1:
                    itemID = "0900393545";
                    break;
                case 2:
                    itemID = "0900393546";
                    break;
                case 3:
                    itemID = "0900393547";
                    break;
                case 4:
                    itemID = "0900393548";
                    break;
                case 5:
                    itemID = "0900393549";
                    break;
            }

            SkuDetails selectItemDetail = null;

            // item details are missing when the query did not succeed
            if (skuDetails != null) {
                for (SkuDetails itemDetail : skuDetails) {
                    if (itemDetail.getSku().equals(itemID)) {
                        selectItemDetail = itemDetail;
                        break;
                    }
                }
            }

            if (selectItemDetail != null) {
                // check BillingClient ready status
                if (mBillingClient.isReady()) {
                    // The purchase result is not returned here. It arrives later in
                    // purchasesUpdatedListener once the billing screen closes.
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(selectItemDetail)
                            .build();
                    BillingResult result = mBillingClient.launchBillingFlow(thisActivity, billingFlowParams);
                    // A non-OK code here means the flow could not even start, such as an unready
                    // service or a bad request. That case gets only the failure toast.
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        Toast.makeText(thisActivity, R.string.pointbuy_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            return true;
        }
    });

    Handler m_LoadingStartHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_LOADING);
            return true;
        }
    });

    /**
     * The dialog is dismissed first and then removed, so that the next loading-start message
     * builds a fresh ProgressDialog through onCreateDialog.
     */
    Handler m_LoadingCompliteHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            dismissDialog(JUNDIALOGID_LOADING);
            removeDialog(JUNDIALOGID_LOADING);
            return true;
        }
    });

    Handler m_PointBuyConfirmHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_POINTBUYCONFIRM);
            return true;
        }
    });

    Handler m_SoldOutHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        public boolean handleMessage(Message msg) {
            thisActivity.showDialog(JUNDIALOGID_SOLDOUT);
            return true;
        }
    });

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Passes the saved Bundle to the layer at child index 0 of m_activeScene, picked by its
     * toString() name among the four game layers, by calling that class's Create() and
     * RestoreSavedInstanceState. It needs m_activeScene to be non-null with at least one child,
     * and onStart and onResume call it only after checking the scene.
     */
    void MyRestore() {
        String layer = m_activeScene.getChildren().get(0).toString();

        if (layer == "TitleLayer")
            TitleLayer.Create().RestoreSavedInstanceState(m_savedInstanceState);
        if (layer == "MenuLayer")
            MenuLayer.Create().RestoreSavedInstanceState(m_savedInstanceState);
        if (layer == "TraningLayer")
            TraningLayer.Create().RestoreSavedInstanceState(m_savedInstanceState);
        if (layer == "GameLayer")
            GameLayer.Create().RestoreSavedInstanceState(m_savedInstanceState);

        // Clearing it means the saved state is applied at most once, and later resumes pass null
        // to the layer.
        m_savedInstanceState = null;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // The director writes its state into the Bundle before the framework saves the views.
        CCDirector.sharedDirector().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
        // The first child of the running scene is treated as the current screen. The title and
        // menu screens ask whether to exit, and any other layer gets the back press itself through
        // its own onBackPressed.
        CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

        if (activeScene == null) {
            return;
        }

        CCNode layer = activeScene.getChildren().get(0);

        if (layer == null) {
            return;
        }

        // No JUNDIALOGID_EXIT dialog appears for layers other than these two. The exit dialog also
        // checks the same two names again before ending the game.
        if (layer.toString() == "MenuLayer" || layer.toString() == "TitleLayer") {
            showDialog(JUNDIALOGID_EXIT);
        } else {
            layer.onBackPressed();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    /**
     * Restarts sound on the top layer after a resume, casting it to its concrete class. The cast
     * is safe because each cast runs only after that class's name matches.
     */
    void Resume(CCScene scene) {
        CCLayer layer = (CCLayer) scene.getChildren().get(0);

        if (layer.toString() == "TitleLayer")
            ((TitleLayer) layer).ResumeSound();
        if (layer.toString() == "MenuLayer")
            ((MenuLayer) layer).ResumeSound();
        if (layer.toString() == "TraningLayer")
            ((TraningLayer) layer).ResumeSound();
        if (layer.toString() == "GameLayer")
            ((GameLayer) layer).ResumeSound();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra defaults to false, so an intent without "FinishSelf" leaves the running
        // activity untouched.
        boolean fFinish = intent.getBooleanExtra("FinishSelf", false);
        if (fFinish) finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A window feature must be requested before setContentView, which is why this precedes
        // creating the GL view.
        requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeping the screen on stops the device from sleeping during play. Each setFlags call
        // changes only the bit named in its mask.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mGLSurfaceView = new CCGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        m_savedInstanceState = savedInstanceState;
        thisActivity = this;
        mHandler = new Handler();

        // Play Billing requires enablePendingPurchases before build(). Purchases that are still
        // pending then reach the listener with a non-PURCHASED state, and purchasesUpdatedListener
        // skips them.
        mBillingClient = BillingClient.newBuilder(this)
                .setListener(purchasesUpdatedListener)
                .enablePendingPurchases()
                .build();

        // The connection is asynchronous. Products are queried only after setup reports OK. A
        // failed setup or a disconnect leaves skuDetails null, so point buying does nothing until
        // a new activity connects again.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                //sdk시작할때 billingClient 실행됬을때
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    // This is the only place products are queried, so skuDetails is filled at most
                    // once per connection.
                    querySkuDetails();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });

    }

    /**
     * Asks for the details of all six in-app products in purchasableList and caches them only if
     * the reply is complete.
     */
    private void querySkuDetails() {
        SkuDetailsParams skuDetailsParams = SkuDetailsParams.newBuilder()
                .setSkusList(purchasableList)
                .setType(BillingClient.SkuType.INAPP)
                .build();
        mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // On a non-OK code the log line is written and skuDetails keeps its previous
                // value, which is null on first connect.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    Log.d("idolGameCenter", "\uc557 \uc2e4\ud328\ud588\ub2e4 ;\u3141; \uc544\uc774\ud15c \uc544\uc774\ub514\uac00 \ud655\uc2e4\ud55c\uac00\uc694??");
                    return;
                }
                // A partial answer is rejected as a whole. For example, if 5 of the 6 ids come
                // back, 5 != 6 and nothing is cached, so even the found products cannot be bought.
                if (skuDetailsList.isEmpty() || skuDetailsList.size() != purchasableList.size()) {
                    Log.d("idolGameCenter", "\uc557 \uc2e4\ud328\ud588\ub2e4 ;\u3141; \uc544\uc774\ud15c \uc544\uc774\ub514\uac00 \ud655\uc2e4\ud55c\uac00\uc694??");
                    return;
                }
                // The list is copied into a new ArrayList before it is stored.
                thisActivity.skuDetails = new ArrayList<>(skuDetailsList);
            }
        });
    }

    /**
     * Consumes a purchased item so it can be bought again, and only after the consume succeeds
     * credits points and saves UserInfo. A failed consume shows the failure toast and credits
     * nothing.
     */
    private void purchaseAlwaysItem(Purchase purchase) {

        Log.i("cocos2d-x","idolGameCenter 830 purchase:"+ purchase.toString());

        ConsumeParams consumeParams =
                ConsumeParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Every SKU in the purchase is credited, each once, whatever the purchase
                    // quantity. Unknown ids fall to the default branch and add nothing.
                    for (String sku : purchase.getSkus()) {
                        switch (sku) {
                            case "0900393544":
                                // The amounts follow purchasableList order. For example, a
                                // purchase of "0900393546" adds 28750 to nOneKillPoint.
                                UserInfo.nOneKillPoint += 2500;
                                break;
                            case "0900393545":
                                UserInfo.nOneKillPoint += 5500;
                                break;
                            case "0900393546":
                                UserInfo.nOneKillPoint += 28750;
                                break;
                            case "0900393547":
                                UserInfo.nOneKillPoint += 60000;
                                break;
                            case "0900393548":
                                UserInfo.nOneKillPoint += 112500;
                                break;
                            case "0900393549":
                                UserInfo.nOneKillPoint += 200000;
                                break;
                            default:break;
                        }
                    }
                    // Saving after the loop writes all credits from this purchase at once, and it
                    // runs only on the OK branch.
                    UserInfo.FileSave();
                } else {
                    Toast.makeText(thisActivity, R.string.pointbuy_failed, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The listener runs when the consume finishes. Until then the purchase is neither credited
        // nor saved.
        mBillingClient.consumeAsync(consumeParams, listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The director draws into this activity's GL view from here on. The settings below run on
        // every onStart.
        CCDirector.sharedDirector().attachInView(mGLSurfaceView);
        CCDirector.sharedDirector().setDeviceOrientation(1);
        CCDirector.sharedDirector().setDisplayFPS(false);
        // An interval of 1/60 s, about 0.0167 s, sets the target frame rate to 60 frames per
        // second.
        CCDirector.sharedDirector().setAnimationInterval(1.0f / 60.0f);

        // There are four cases. With no scene, a new title scene is built whether or not a Bundle
        // exists. With a scene but no Bundle, the top layer is restored and its sound resumed
        // unless the keyguard is up. With both a scene and a Bundle, nothing happens here.
        if (m_savedInstanceState == null || m_activeScene == null) {
            if (m_activeScene == null) {
                m_activeScene = CCScene.node();

                UserInfo.CreateUserInfo();

                m_activeScene.addChild(TitleLayer.Create(), 0);

                CCDirector.sharedDirector().runWithScene(m_activeScene);
            } else {
                // While the lock screen is up, restoring and resuming sound are skipped. onResume
                // repeats the same check later.
                KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
                final boolean isKeyguardUp = km.inKeyguardRestrictedInputMode();

                if (isKeyguardUp == false) {
                    MyRestore();
                    Resume(m_activeScene);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The director pauses along with the activity and is resumed in onResume only when the
        // keyguard is down.
        CCDirector.sharedDirector().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // This keyguard check means a resume behind the lock screen leaves the director paused
        // until a later onResume.
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        final boolean isKeyguardUp = km.inKeyguardRestrictedInputMode();

        if (isKeyguardUp == false) {
            CCDirector.sharedDirector().onResume();

            // The shared scene reference is refreshed from the director, so MyRestore and Resume
            // act on the scene actually running.
            m_activeScene = CCDirector.sharedDirector().getRunningScene();
            boolean fire = false;

            // These nested checks stop MyRestore and Resume from running when there is no scene,
            // no child list, or a null first child.
            if (m_activeScene != null)
                if (m_activeScene.getChildren() != null)
                    if (m_activeScene.getChildren().get(0) != null)
                        fire = true;

            if (fire == true) {
                MyRestore();
                Resume(m_activeScene);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        ActivityManager activityMgr = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        activityMgr.restartPackage(getPackageName());
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // The default Activity implementation forwards to onCreateDialog(int), so every id is
        // built by the method below.
        return super.onCreateDialog(id, args);
    }

    /**
     * Called once per id until removeDialog is called for it. That is why almost every button
     * removes its dialog: the next showDialog then rebuilds it and picks up current values such as
     * UserInfo.nSelectBuyCash or nSoldOutIndex. Unknown ids return null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == JUNDIALOGID_CANNOT_CONNECT_ID) {
            // All the message dialogs are non-cancelable and use onKey. The only way out is a
            // button, and each button removes its own dialog.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.can_not_connect)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_CANNOT_CONNECT_ID);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_BILLING_NOT_SUPPORTED_ID) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.billing_not_supported_id)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_BILLING_NOT_SUPPORTED_ID);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_GAMESTOP) {
            // Both answers resume the director, so the game does not stay paused whichever button
            // is pressed. Only "yes" sends a GameLayer back to the menu.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.game_stop)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);
                                if (layer.toString() == "GameLayer")
                                    ((GameLayer) layer).GoMenu();
                            }

                            // The resume runs even if the top layer is no longer a GameLayer.
                            CCDirector.sharedDirector().resume();

                            removeDialog(JUNDIALOGID_GAMESTOP);
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCDirector.sharedDirector().resume();
                            removeDialog(JUNDIALOGID_GAMESTOP);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_EXIT) {
            // "Yes" ends the game only when the title or menu screen is on top. In that case the
            // activity finishes instead of removing the dialog.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.exit)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);

                                if (layer.toString() == "MenuLayer" || layer.toString() == "TitleLayer") {
                                    // The director is ended before the texture cache is cleared,
                                    // so textures are dropped only after drawing has stopped.
                                    CCDirector.sharedDirector().end();
                                    CCTextureCache.sharedTextureCache().removeAllTextures();
                                    finish();
                                }
                            }
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_EXIT);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_ITEMBUY) {
            // Both buttons report the choice to the menu layer through SetItemBuy, true or false,
            // and they do so only when a MenuLayer is on top.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.item_buy)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);
                                if (layer.toString() == "MenuLayer")
                                    ((MenuLayer) layer).SetItemBuy(true);
                            }

                            removeDialog(JUNDIALOGID_ITEMBUY);
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);
                                if (layer.toString() == "MenuLayer")
                                    ((MenuLayer) layer).SetItemBuy(false);
                            }

                            removeDialog(JUNDIALOGID_ITEMBUY);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_ITEMBUY_COMPLETE) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.item_buy_complete)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_ITEMBUY_COMPLETE);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_TRANINGSTOP) {
            // Works like the game-stop dialog but for TraningLayer. Both answers resume the
            // director, and "yes" returns to the menu.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.traning_stop)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);
                                if (layer.toString() == "TraningLayer")
                                    ((TraningLayer) layer).GoMenu();
                            }

                            CCDirector.sharedDirector().resume();
                            removeDialog(JUNDIALOGID_TRANINGSTOP);
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCDirector.sharedDirector().resume();
                            removeDialog(JUNDIALOGID_TRANINGSTOP);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_COMMINGSOON) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.comming_soon)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_COMMINGSOON);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_NOTENOUGH_OP) {
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.notenough_op)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_NOTENOUGH_OP);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_STATUSUP) {
            // Only "yes" calls StatusUp on the menu layer. "No" just removes the dialog.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.status_up)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();

                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);

                                if (layer.toString() == "MenuLayer")
                                    ((MenuLayer) layer).StatusUp();
                            }

                            removeDialog(JUNDIALOGID_STATUSUP);
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_STATUSUP);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_POINTBUY) {
            // Both buttons only remove the dialog. No purchase is started from here.
            return new AlertDialog.Builder(this)
                    .setMessage(R.string.point_buy)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_POINTBUY);
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_POINTBUY);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_LOADING) {
            // The loading dialog has no buttons. It stays up until m_LoadingCompliteHandler
            // dismisses and removes it.
            ProgressDialog loadDrawbleDlg = new ProgressDialog(thisActivity);
            loadDrawbleDlg.setMessage("Loading...");
            return loadDrawbleDlg;
        } else if (id == JUNDIALOGID_POINTBUYCONFIRM) {
            // Both values stay 0 if nSelectBuyCash is outside 0 to 5.
            int confirmCash = 0;
            int gotPoint = 0;

            switch (UserInfo.nSelectBuyCash) {
                case 0:
                    confirmCash = 2500;
                    gotPoint = 5000;
                    break;
                case 1:
                    confirmCash = 5500;
                    gotPoint = 10000;
                    break;
                case 2:
                    confirmCash = 28750;
                    gotPoint = 50000;
                    break;
                case 3:
                    confirmCash = 60000;
                    gotPoint = 100000;
                    break;
                case 4:
                    confirmCash = 112500;
                    gotPoint = 150000;
                    break;
                case 5:
                    confirmCash = 200000;
                    gotPoint = 200000;
                    break;
            }

            // The message joins the numbers and two string resources. For example, nSelectBuyCash
            // = 1 gives "5500" + pointbuy_confirm + "10000" + pointbuy_confirm2.
            return new AlertDialog.Builder(this)
                    .setMessage(confirmCash + getString(R.string.pointbuy_confirm) + gotPoint + getString(R.string.pointbuy_confirm2))
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            CCScene activeScene = CCDirector.sharedDirector().getRunningScene();
                            if (activeScene != null) {
                                CCNode layer = activeScene.getChildren().get(0);
                                // The dialog is removed only when a MenuLayer is on top. Otherwise
                                // it stays up and the next showDialog reuses the same built dialog
                                // with its old text.
                                if (layer.toString() == "MenuLayer") {
                                    ((MenuLayer) layer).SetPointBuy();
                                    removeDialog(JUNDIALOGID_POINTBUYCONFIRM);
                                }
                            }
                        }
                    })
                    .setNegativeButton(R.string.selectbutton_no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_POINTBUYCONFIRM);
                        }
                    })
                    .create();
        } else if (id == JUNDIALOGID_SOLDOUT) {
            // Indexes 0 to 7 each pick a sold-out string resource. Any other value leaves the
            // message null.
            String soldoutItem = null;

            switch (UserInfo.nSoldOutIndex) {
                case 0:
                    soldoutItem = getString(R.string.soldout_fullmetal);
                    break;
                case 1:
                    soldoutItem = getString(R.string.soldout_silver);
                    break;
                case 2:
                    soldoutItem = getString(R.string.soldout_mithril);
                    break;
                case 3:
                    soldoutItem = getString(R.string.soldout_scope);
                    break;
                case 4:
                    soldoutItem = getString(R.string.soldout_gunbarrel);
                    break;
                case 5:
                    soldoutItem = getString(R.string.soldout_muzzle);
                    break;
                case 6:
                    soldoutItem = getString(R.string.soldout_magazine);
                    break;
                case 7:
                    soldoutItem = getString(R.string.soldout_gunstock);
                    break;
            }

            // Because each build reads nSoldOutIndex and the button removes the dialog, each
            // showing names the item selected at that time.
            return new AlertDialog.Builder(this)
                    .setMessage(soldoutItem)
                    .setCancelable(false)
                    .setOnKeyListener(onKey)
                    .setPositiveButton(R.string.selectbutton_confirm, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            removeDialog(JUNDIALOGID_SOLDOUT);
                        }
                    })
                    .create();
        }

        // Reached only for an id with no branch above. Activity treats a null return as a failure
        // to create that dialog.
        return null;
    }
}
