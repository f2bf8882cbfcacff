/*
 * Starts the app under AppHost and checks that the default uncaught exception handler is then an
 * ACRA ErrorReporter.
 */
package com.quabelia.poker;

import static org.junit.Assert.assertTrue;

import org.acra.ErrorReporter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job U: crash reports start with the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportsTest {

	@Test
	public void crashReportsCatchUncaughtExceptions() {
		AppHost.start();
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof ErrorReporter);
	}
}
