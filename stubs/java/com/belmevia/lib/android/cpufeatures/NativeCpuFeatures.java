// Stand-in for the SDK's native CPU-feature probe: no native library exists, so answers come from the JVM.
package com.belmevia.lib.android.cpufeatures;

import java.util.Locale;

public class NativeCpuFeatures {
	private static final NativeCpuFeatures INSTANCE = new NativeCpuFeatures();

	private final String _arch = System.getProperty("os.arch", "").toLowerCase(Locale.US);

	public static NativeCpuFeatures instance() {
		return INSTANCE;
	}

	public int safeGetCpuCount() {
		return Runtime.getRuntime().availableProcessors();
	}

	/** 32-bit ARM of version 7: os.arch "armv7..." (e.g. armv7l) or plain "arm". */
	public boolean safeIsARMv7() {
		return _arch.startsWith("armv7") || _arch.equals("arm");
	}

	/** NEON is part of every 64-bit ARM core; on 32-bit ARM it is taken to come with ARMv7. */
	public boolean safeIsNEON() {
		return isArm64() || safeIsARMv7();
	}

	public boolean safeIsVFPv3() {
		return isArm64() || safeIsARMv7();
	}

	private boolean isArm64() {
		return _arch.equals("aarch64") || _arch.equals("arm64");
	}
}
