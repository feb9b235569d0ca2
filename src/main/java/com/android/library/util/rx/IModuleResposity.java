package com.android.library.util.rx;

/**
 * Told when a repository request completes.
 */
public interface IModuleResposity {
    void complete(String code);
}
