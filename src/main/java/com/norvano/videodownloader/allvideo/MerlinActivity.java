/*
 * A subclass supplies its Merlin through createMerlin, which onCreate calls once after
 * super.onCreate. The register methods forward to that instance, so they work only after onCreate
 * has run; before that, merlin is null. Merlin is bound after super.onResume and unbound before
 * super.onPause, so callbacks fire only between those two calls.
 */
package com.norvano.videodownloader.allvideo;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.novoda.merlin.Bindable;
import com.novoda.merlin.Connectable;
import com.novoda.merlin.Disconnectable;
import com.novoda.merlin.Merlin;

/**
 * Base screen that keeps a Merlin bound while it is resumed, so registered callbacks hear about
 * connectivity changes only then.
 */
public abstract class MerlinActivity extends AppCompatActivity {

    private Merlin merlin;

    protected abstract Merlin createMerlin();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merlin = createMerlin();
    }

    protected void registerConnectable(Connectable connectable) {
        merlin.registerConnectable(connectable);
    }

    protected void registerDisconnectable(Disconnectable disconnectable) {
        merlin.registerDisconnectable(disconnectable);
    }

    protected void registerBindable(Bindable bindable) {
        merlin.registerBindable(bindable);
    }

    @Override
    protected void onResume() {
        super.onResume();
        merlin.bind();
    }

    @Override
    protected void onPause() {
        merlin.unbind();
        super.onPause();
    }
}
