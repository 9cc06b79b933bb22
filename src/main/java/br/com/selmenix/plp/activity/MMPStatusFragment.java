/*
 * Status screen for the panic detector: three status icons, three tappable thumbs and four
 * footers. One footer and one thumb image are shown at a time. setup reads PanicTriggerService's
 * static state once to pick the first display. Later changes arrive through the @Subscribe
 * handlers, which take Otto events. The click listeners only call PanicTriggerService and never
 * touch the views, so the display changes only through those handlers or setup.
 */
package br.com.selmenix.plp.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import br.com.selmenix.plp.R;
import br.com.selmenix.plp.event.CancelPanicModeEvent;
import br.com.selmenix.plp.event.PanicModeStartEvent;
import br.com.selmenix.plp.event.PrePanicModeStartEvent;
import br.com.selmenix.plp.event.StartShakeScannerEvent;
import br.com.selmenix.plp.event.StopShakeScannerEvent;
import br.com.selmenix.plp.panic.PanicTriggerService;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

public class MMPStatusFragment extends TrackedFragment {

    @BindView(R.id.status_enabled)
    ImageView mStatusEnabled;
    @BindView(R.id.status_disabled)
    ImageView mStatusDisabled;
    @BindView(R.id.status_panic)
    ImageView mStatusPanic;

    @BindView(R.id.thumb_alert)
    ImageView mThumbAlert;
    @BindView(R.id.thumb_active)
    ImageView mThumbActive;
    @BindView(R.id.thumb_deactive)
    ImageView mThumbInactive;

    @BindView(R.id.status_pre_alert_footer)
    View mStatusPreAlertFooter;
    @BindView(R.id.status_alert_footer)
    View mStatusAlertFooter;
    @BindView(R.id.status_active_footer)
    View mStatusActiveFooter;
    @BindView(R.id.status_inactive_footer)
    View mStatusInactiveFooter;

    //region Life-cycle
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_mmp_status, container, false);
        ButterKnife.bind(this, view);

        setup();

        return view;
    }

    private void setup() {
        // The thumb listeners are set once here and stay in place even when a thumb's image is
        // made transparent.
        mThumbAlert.setOnClickListener(new OnAlertClickListener());
        mThumbActive.setOnClickListener(new OnActiveClickListener());
        mThumbInactive.setOnClickListener(new OnInactiveClickListener());

        // Only the pre-alert and alert footers cancel on tap, and the active and inactive footers
        // get no listener.
        mStatusPreAlertFooter.setOnClickListener(new OnFooterClickListener());
        mStatusAlertFooter.setOnClickListener(new OnFooterClickListener());

        // Pre-panic is checked before panic, so it wins if both report true. Detector state is
        // only read when neither applies.
        if (PanicTriggerService.isPrePanic()) {
            // The handlers ignore their event argument, so calling them with null just redraws
            // that state.
            prePanicStarted(null);
        } else
        if (PanicTriggerService.isPanic()) {
            panicStarted(null);
        } else {

            if (PanicTriggerService.isDetectorRunning()) {
                enableBar(null);
            } else {
                disableBar(null);
            }
        }
    }
    //endregion

    //region Event Listener
    @Subscribe
    public void disableBar(StopShakeScannerEvent event) {
        // Disabled state: only the middle status icon is on, with the grey thumb and the inactive
        // footer.
        mStatusEnabled.setImageResource(R.mipmap.ativo_off);
        mStatusDisabled.setImageResource(R.mipmap.desativado_on);
        mStatusPanic.setImageResource(R.mipmap.panico_off);

        showFooter(mStatusInactiveFooter);
        showThumb(mThumbInactive);
    }

    /**
     * Shared by pre-panic and panic: both light the panic icon and the red thumb, and only the
     * footer differs.
     */
    private void alertShield(boolean panic) {
        mStatusEnabled.setImageResource(R.mipmap.ativo_off);
        mStatusDisabled.setImageResource(R.mipmap.desativado_off);
        mStatusPanic.setImageResource(R.mipmap.panico_on);

        showThumb(mThumbAlert);

        if (panic) {
            showFooter(mStatusAlertFooter);
        } else {
            showFooter(mStatusPreAlertFooter);
        }
    }

    @Subscribe
    public void enableBar(StartShakeScannerEvent event) {
        // Enabled state: the first icon is on, with the green thumb and the active footer.
        mStatusEnabled.setImageResource(R.mipmap.ativo_on);
        mStatusDisabled.setImageResource(R.mipmap.desativado_off);
        mStatusPanic.setImageResource(R.mipmap.panico_off);

        showFooter(mStatusActiveFooter);
        showThumb(mThumbActive);
    }

    private void showFooter(View footer) {
        // Views are compared by identity, so exactly the passed footer becomes visible. A view
        // that is none of the four hides them all.
        mStatusAlertFooter.setVisibility(footer == mStatusAlertFooter ? View.VISIBLE : View.GONE);
        mStatusActiveFooter.setVisibility(footer == mStatusActiveFooter ? View.VISIBLE : View.GONE);
        mStatusInactiveFooter.setVisibility(footer == mStatusInactiveFooter ? View.VISIBLE : View.GONE);
        mStatusPreAlertFooter.setVisibility(footer == mStatusPreAlertFooter ? View.VISIBLE : View.GONE);
    }

    private void showThumb(View thumb) {
        // The chosen thumb gets its colored image and the other two become transparent, so only
        // one button shows.
        mThumbAlert.setImageResource(mThumbAlert == thumb ? R.mipmap.botao_vermelho : android.R.color.transparent);
        mThumbActive.setImageResource(mThumbActive == thumb ? R.mipmap.botao_verde : android.R.color.transparent);
        mThumbInactive.setImageResource(mThumbInactive == thumb ? R.mipmap.botao_cinza : android.R.color.transparent);
    }

    @Subscribe
    public void prePanicStarted(PrePanicModeStartEvent event) {
        // false selects the pre-alert footer.
        alertShield(false);
    }

    @Subscribe
    public void panicStarted(PanicModeStartEvent event) {
        // true selects the alert footer.
        alertShield(true);
    }

    @Subscribe
    public void cancelPanic(CancelPanicModeEvent event) {
        // A cancel always shows the enabled state, without asking isDetectorRunning.
        enableBar(null);
    }
    //endregion

    //region Listener
    public static Fragment newInstance() {
        // No arguments: all state comes from PanicTriggerService when the view is created.
        return new MMPStatusFragment();
    }

    private class OnActiveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            // Any panic is cancelled before the scanner starts, so a tap from the alert state ends
            // in active.
            PanicTriggerService.cancelPanic(activity);
            PanicTriggerService.startScanner(activity);
        }
    }

    private class OnInactiveClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            FragmentActivity activity = getActivity();
            // Any panic is cancelled as well, then the scanner stops.
            PanicTriggerService.cancelPanic(activity);
            PanicTriggerService.stopScanner(activity);
        }
    }

    private class OnAlertClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The alert thumb starts pre-panic, not panic.
            PanicTriggerService.startPrePanic(getActivity());
        }
    }

    private class OnFooterClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Cancels whichever panic state is showing. The screen returns to enabled only when
            // the cancel event arrives.
            PanicTriggerService.cancelPanic(getActivity());
        }
    }
    //endregion

}
