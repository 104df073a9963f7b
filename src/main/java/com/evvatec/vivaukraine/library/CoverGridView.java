/*
 * A list that shows library covers in rows. It picks how many covers go in each row from its
 * measured width and the device orientation, and passes that count and its spacing to a
 * CoverAdapter. Construction injects services, reads spacing from XML attributes and banner flags
 * from settings, then adds two header rows: an optional entitlement banner and a spacer. The
 * banner's visibility follows the library model's sign-in state through _changeHandler. That
 * handler is subscribed in the constructor and on attach, and removed on detach.
 */
package com.evvatec.vivaukraine.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.evvatec.vivaukraine.MainApplication;
import com.evvatec.vivaukraine.R;
import com.evvatec.vivaukraine.configuration.SettingsService;
import com.evvatec.vivaukraine.library.model.LibraryModel;
import com.evvatec.vivaukraine.model.Orientation;
import com.evvatec.vivaukraine.model.PropertyChange;
import com.evvatec.vivaukraine.signal.Signal;
import com.evvatec.vivaukraine.utils.AssetUtils;
import com.evvatec.vivaukraine.utils.DeviceUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Apply spacing to each item of the grid view.  Spacing is currently applied uniformly across all items.
 */
public class CoverGridView extends ListView {

    private CoverAdapter _adapter;

    private int _verticalSpacing = 0;

    private int _horizontalSpacing = 0;

    /**
     * Physical horizontal dots per inch divided by the default density of 160, used to turn
     * measured pixels into the widths the column thresholds expect.
     */
    private float _dpiMultiplier;

    private Context _context;

    private AttributeSet _attrs;

    /**
     * Boxed; canShowEntitlementBanner treats a null value the same as false.
     */
    private Boolean _bannerAutoHide;

    private boolean _bannerAvailable = false;

    /**
     * Stays null when the banner is not configured at construction.
     */
    private EntitlementBannerView _entitlementBanner;

    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    SettingsService _settingsService;
    @Inject
    LibraryModel _libraryModel;
    @Inject
    AssetUtils _assetUtils;

    /**
     * Instantiates a new cover grid view
     *
     * @param context The context.
     * @param attrs   The attributes.
     */
    public CoverGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        this._context = context;
        this._attrs = attrs;
        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        // The handler field is already set here, since field initializers run right after super
        // returns and before the rest of this body.
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * Instantiates a new cover grid view.
     *
     * @param context  The context.
     * @param attrs    The attributes.
     * @param defStyle The style.
     */
    public CoverGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ((MainApplication) context.getApplicationContext()).getApplicationGraph().inject(this);
        this._context = context;
        this._attrs = attrs;
        processAttributes();
        _dpiMultiplier = getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    private void processAttributes() {
        _bannerAutoHide = _settingsService.getBoolean("AutoHideEntitlementBanner");
        _bannerAvailable = _assetUtils.evaluateBannerAvailability();

        TypedArray array = _context.obtainStyledAttributes(_attrs, R.styleable.CoverGridView);

        _horizontalSpacing = array.getDimensionPixelOffset(R.styleable.CoverGridView_android_horizontalSpacing, 0);

        _verticalSpacing = array.getDimensionPixelOffset(R.styleable.CoverGridView_android_verticalSpacing, 0);

        // Banner flags and both spacings are read before this call, because the banner header
        // depends on the flags and the spacer's height is _verticalSpacing.
        addHeaders();

        // The TypedArray is released only after both dimensions are read; each spacing defaults to
        // 0 when its attribute is absent.
        array.recycle();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any adapter that is not a CoverAdapter is ignored: super.setAdapter is not called and
        // _adapter keeps its old value. Spacing is handed over before the list starts asking for
        // views.
        if (adapter instanceof CoverAdapter) {
            ((CoverAdapter) adapter).setSpacing(_horizontalSpacing, _verticalSpacing);
            super.setAdapter(adapter);
            _adapter = (CoverAdapter) adapter;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int measuredWidth = getMeasuredWidth();
        // Example: a 1080 px wide list at 320 xdpi has a multiplier of 2.0, so maxViewWidth is
        // 540. That gives 3 columns in portrait and 4 in landscape.
        float maxViewWidth = measuredWidth / _dpiMultiplier;

        // Before setAdapter nothing is resized. setNumColumns ignores an unchanged count, so
        // repeated measures do not refresh the list. Portrait uses one to four columns and
        // landscape two to six, and each threshold is an exclusive upper bound.
        if (_adapter != null) {
            if (_deviceUtils.getCurrentOrientation() == Orientation.PORTRAIT) {
                if (maxViewWidth < 300) {
                    _adapter.setNumColumns(1);
                } else if (maxViewWidth < 512) {
                    _adapter.setNumColumns(2);
                } else if (maxViewWidth < 1024) {
                    _adapter.setNumColumns(3);
                } else {
                    _adapter.setNumColumns(4);
                }
            } else {
                if (maxViewWidth < 400) {
                    _adapter.setNumColumns(2);
                } else if (maxViewWidth < 500) {
                    _adapter.setNumColumns(3);
                } else if (maxViewWidth < 700) {
                    _adapter.setNumColumns(4);
                } else if (maxViewWidth < 1024) {
                    _adapter.setNumColumns(5);
                } else {
                    _adapter.setNumColumns(6);
                }
            }

        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        _libraryModel.getChangedSignal().add(_changeHandler);
    }

    /**
     * The model outlives this view: the view listens to it only while it is in a window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        _libraryModel.getChangedSignal().remove(_changeHandler);
    }

    private void addHeaders() {
        addEntitlementBanner();
        // Runs from the constructor, so both headers exist before any adapter is set. The banner
        // wrapper is added first and sits above the spacer.
        View view = new View(getContext());

        // just add a view the width of the grid cover view
        // and the height of the spacing for padding
        AbsListView.LayoutParams layout = new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, _verticalSpacing);
        view.setLayoutParams(layout);
        this.addHeaderView(view);
    }

    private void addEntitlementBanner() {
        if (entitlementBannerConfigured()) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View bannerViewWrapper = inflater.inflate(R.layout.entitlement_banner_wrapper, null);

            _entitlementBanner = bannerViewWrapper.findViewById(R.id.entitlement_banner_view);

            //the banner should be hidden by default
            _entitlementBanner.setVisibility(GONE);

            addHeaderView(bannerViewWrapper);

            // Shown only when configured and not auto-hidden for a signed-in user.
            if (canShowEntitlementBanner()) {
                _entitlementBanner.setVisibility(VISIBLE);
            }
        }
    }

    private boolean canShowEntitlementBanner() {
        // Example: a signed-in user with AutoHideEntitlementBanner true gets a hidden banner. A
        // signed-out user, or an auto-hide value of false or null, gets a shown banner, provided
        // the banner is configured.
        return entitlementBannerConfigured() && !(_libraryModel.isSignedIn() && (_bannerAutoHide != null) && _bannerAutoHide);
    }

    private boolean entitlementBannerConfigured() {
        // Requires the asset check to have found a banner and the content viewer setting to be
        // off.
        return _bannerAvailable && !_settingsService.isAdobeContentViewer();
    }

    private boolean isShowingEntitlementBanner() {
        // The configured check runs first, so an unconfigured view does not touch the null
        // _entitlementBanner.
        return entitlementBannerConfigured() && _entitlementBanner.getVisibility() != GONE;
    }
    private final Signal.Handler<List<PropertyChange<LibraryModel>>> _changeHandler = new Signal.Handler<List<PropertyChange<LibraryModel>>>() {
        @Override
        public void onDispatch(List<PropertyChange<LibraryModel>> changes) {

            // Only isSignedIn changes matter; other property names pass without effect.
            for (PropertyChange<LibraryModel> change : changes) {

                // if the library is login OR logged out switch the banner visibility
                if (change.getPropertyName().equals("isSignedIn")) {

                    // Acts only when the wanted state differs from what is on screen, so a change
                    // that leaves visibility right posts nothing.
                    if (canShowEntitlementBanner() != isShowingEntitlementBanner()) {

                        // post queues the change on the view's UI thread rather than touching the
                        // view from the dispatching thread.
                        post(new Runnable() {
                            @Override
                            public void run() {

                                // The runnable re-reads the visibility when it runs and flips it,
                                // rather than applying the state computed at dispatch.
                                if (isShowingEntitlementBanner()) {
                                    _entitlementBanner.setVisibility(View.GONE);
                                } else {
                                    _entitlementBanner.setVisibility(View.VISIBLE);
                                }
                            }
                        });

                    }
                }
            }
        }
    };
}
