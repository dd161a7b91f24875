/*
 * Provides the progress texts for converting and exporting data, filled by Eclipse NLS into static
 * fields from the bundle below when the class is first used.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class AimProcessorMessages extends NLS {
	
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.AimProcessorMessages";//$NON-NLS-1$
	
	private AimProcessorMessages() {}

	public static String MimToXim;
	public static String MimToXimInputFilter_Importing;
	public static String StepExporter_ExportingToFile;
	public static String StepExporter_MovingData;
	
	static {
		NLS.initializeMessages(BUNDLE_NAME, AimProcessorMessages.class);
	}
	
}
