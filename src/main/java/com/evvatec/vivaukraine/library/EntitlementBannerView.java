package com.evvatec.vivaukraine.library;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evvatec.vivaukraine.LibraryActivity;
import com.evvatec.vivaukraine.utils.AssetUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * The banner that invites the reader to sign in for the folios the reader is entitled to; a tap
 * shows sign-in.
 */
public class EntitlementBannerView extends TextView {

    public EntitlementBannerView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        try (InputStream stream = context.getAssets().open(AssetUtils.ENTITLEMENT_BANNER)) {
            setBackground(Drawable.createFromStream(stream, AssetUtils.ENTITLEMENT_BANNER));
        } catch (IOException e) {
            // The banner is shown only when its image is shipped.
        }
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (context instanceof LibraryActivity) {
                    ((LibraryActivity) context).showAuthentication();
                }
            }
        });
    }
}
