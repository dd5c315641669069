package com.ixderix.passport;

public final class BuildConfig {
}
