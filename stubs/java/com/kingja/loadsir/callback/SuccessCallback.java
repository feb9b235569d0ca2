package com.kingja.loadsir.callback;

/**
 * Stand-in for LoadSir's SuccessCallback (not served by the registry here): the state in which
 * the target view itself shows and every other state's view is hidden. It needs no registering.
 */
public final class SuccessCallback extends Callback {
    @Override
    protected int onCreateView() {
        return 0;
    }
}
