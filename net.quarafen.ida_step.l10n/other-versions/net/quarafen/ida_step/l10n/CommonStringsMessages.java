/*
 * Collects general-purpose texts reused across the application as public static String fields,
 * ranging from edit actions and file-menu words to geometry, tolerance, styling and address
 * vocabulary. When the class is first initialized, NLS.initializeMessages reads the properties
 * bundle for the current locale and writes each value into the field whose name matches its key.
 * Other classes read these fields directly instead of keeping their own copies, so changing a
 * value in the bundle changes every place that shows it.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class CommonStringsMessages extends NLS {
	
	/**
	 * Dotted bundle name, resolved on the class loader as a path ending in .properties, with
	 * locale-suffixed variants tried first.
	 */
	private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.CommonStringsMessages";//$NON-NLS-1$
	
	/**
	 * Never instantiated; the class serves only as a holder for the static fields.
	 */
	private CommonStringsMessages() {}

	/**
	 * Field names are the bundle keys and are case-sensitive, so each of these lower-case names
	 * needs an identical lower-case key.
	 */
	public static String delete;
	public static String edit;
	public static String paste;
	public static String modify;
	
	public static String create;
	public static String cut;
	public static String copy;
	
	public static String save;
	
	public static String name;
	
	public static String LinkWithOtherViews;

	public static String description;
	
	public static String id;

	public static String delimiter;

	public static String installation;
	public static String location;
	
	public static String device;
	public static String terminal;
	
	public static String unlimited;
	public static String assemblies;
	/**
	 * The bundle key is classText as well, since NLS matches the field name rather than the word
	 * shown.
	 */
	public static String classText; //just "class" is a reserved keyword
	public static String classification;
	public static String document;
	public static String documents;
	public static String organization;
	public static String person;
	public static String position;
	public static String parts;
	public static String part;
	public static String fullDate;
	public static String date;
	public static String attributes;
	public static String attribute;
	
	public static String product;
	
	public static String importing;
	
	public static String template;
	public static String pattern;
	
	public static String error;
	
	public static String tab;
	public static String semicolon;
	public static String comma;
	public static String space;
	public static String other;
	public static String preview;
	public static String allFiles;
	
	public static String value;
	
	public static String add;
	public static String duplicate;
	public static String remove;
	
	public static String column;
	
	public static String units;
	public static String unit;
	public static String measureType;
	
	public static String saveAs;
	
	public static String choose;
	
	public static String advanced;
	
	public static String none;
	
	public static String exporting;
	
	public static String insertColumn;
	
	public static String columnTitle;
	
	public static String role;
	
	public static String internalError;
	
	/**
	 * Fields are non-final because NLS writes them reflectively; a final field here could not
	 * receive its text.
	 */
	public static String activate;
	public static String reflex;
	
	
	/**
	 * Fields need not follow any order. NLS assigns them by name, so a new key can be added
	 * anywhere as long as the bundle gets the same key.
	 */
	public static String angle;
	public static String annotationPlane;
	public static String update;
	public static String cancel;
	public static String orientation;
	public static String first;
	public static String second;
	public static String third;
	public static String point;
	public static String flip;
	public static String type;
	public static String size;
	public static String line;
	public static String plane;
	public static String datumFeature;
	public static String identification;
	public static String spherical;
	public static String primary;
	public static String secondary;
	public static String tertiary;
	public static String diameter;
	public static String length;
	public static String width;
	public static String coordinates;
	public static String moveable;
	public static String datum;
	public static String crest;
	public static String apex;
	public static String intersection;
	public static String offset;
	public static String extension;
	public static String dimension;
	public static String directed;
	public static String controlled;
	public static String auxiliary;
	/**
	 * ted is used as it stands; its key in the bundle must be the same three lower-case letters.
	 */
	public static String ted;
	public static String envelope;
	public static String independency;
	public static String valueMoreThan;
	public static String valueLessThan;
	public static String limit;
	public static String continuous;
	public static String settings;
	public static String projection;
	public static String selection;
	public static String angularity;
	public static String coaxiality;
	public static String concentricity;
	public static String cylindricity;
	public static String flatness;
	public static String roundness;
	public static String straightness;
	public static String symmetry;
	public static String circular;
	public static String square;
	public static String rectangular;
	public static String low;
	public static String high;
	public static String direction;
	public static String modifier;
	public static String modifiers;

	public static String sphericalDiameter;
	public static String radius;
	public static String basic;
	
	public static String text;
	public static String thread;

	public static String catalogue;
	public static String defined;
	public static String values;
	public static String datums;
	public static String tolerances;
	public static String dimensions;

	public static String clear;
	
	
	public static String representation;
	public static String transformation;
	public static String transparency;
	
	public static String geometry;
	public static String empty;
	public static String style;
	public static String unknown;
	public static String colorInformation;
	public static String opaque;
	public static String reset;
	
	public static String activating;

	public static String activation;
	
	public static String insert;
	
	public static String find;
	
	public static String file;
	public static String window;
	public static String help;
	public static String news;
	public static String close;
	public static String preferences;
	public static String expired;

	public static String license;
	public static String ok;

	public static String status;
	
	
	public static String register;
	
	
//	organization related
	public static String organizations;

	/**
	 * A text missing from the bundle does not leave its field null. NLS fills it with a message
	 * naming the absent key, so screens show that marker rather than failing.
	 */
	public static String address;
	
	public static String dynamic;
	
	public static String export;

	public static String distance;

	public static String newText;
	
	public static String email;
	public static String telephone;
	public static String facsimile;
	public static String telex;
	public static String town;
	public static String street;
	public static String streetNumber;
	public static String region;
	public static String postalCode;
	public static String postalBox;
	public static String internalLocation;
	public static String country;
	
	public static String addressDetails;

	public static String persons;
	public static String positions;
	
	public static String annotation;

	public static String component;
	public static String face;
	public static String edge;
	public static String vertex;
	
	public static String open;
	public static String magnitude;
	
	
	static {
		// Runs when the class is first initialized, which the JVM does once and under a lock, so
		// every thread that reads a field afterwards sees the loaded value.
		NLS.initializeMessages(BUNDLE_NAME, CommonStringsMessages.class);
	}
	
}
