package cn.quarovik.javelin;

public final class BuildConfig {
}
