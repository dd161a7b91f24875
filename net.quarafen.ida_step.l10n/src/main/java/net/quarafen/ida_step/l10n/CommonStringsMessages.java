/*
 * Holds a large set of localized texts as public static String fields, each filled by Eclipse's
 * NLS loader from the CommonStringsMessages properties bundle. Loading happens once, in the static
 * initializer, on the first read of any field; after that every field is an ordinary string. The
 * field name is the property key. The properties file for every locale must therefore use
 * identical spelling and case, and a field without an entry gets placeholder text naming the key.
 */
package net.quarafen.ida_step.l10n;

import org.eclipse.osgi.util.NLS;

public class CommonStringsMessages extends NLS {
  /**
   * Dotted bundle base name, turned into
   * net/quarafen/ida_step/l10n/CommonStringsMessages.properties and its locale variants. Because
   * it is private and final, the loader does not try to fill it.
   */
  private static final String BUNDLE_NAME = "net.quarafen.ida_step.l10n.CommonStringsMessages"; //$NON-NLS-1$

  /**
   * Unlike the other bundles, keys here are short lower-camel-case words with no class prefix. The
   * lookup is still an exact match, so delete and deleteSpecific are two unrelated entries.
   */
  public static String delete;
  public static String deleteSpecific;

  public static String edit;
  public static String editMenu;
  public static String paste;
  public static String pasteSpecific;
  public static String modify;
  public static String create;
  public static String cut;
  public static String copy;
  public static String copySpecific;

  public static String save;

  public static String name;
  /**
   * name and nameLabel are separate keys with separate values. The same holds for value and
   * valueLabel, unit and unitLabel, role and roleLabel, and measureType and measureTypeLabel, so
   * each variant must be present in every locale file.
   */
  public static String nameLabel;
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
   * The key must be a legal Java identifier, because it equals the field name. A field cannot be
   * called class, so the properties entry has to be named classText.
   */
  public static String classText; 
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
  
  /**
   * Field grouping and blank lines carry no meaning for the loader; every public static String
   * field in the class is matched individually.
   */
  public static String error;

  public static String tab;
  public static String semicolon;
  public static String comma;
  public static String space;
  public static String other;
  
  public static String preview;
  
  public static String allFiles;

  public static String value;
  public static String valueLabel;
  
  public static String add;
  public static String duplicate;
  public static String remove;

  
  public static String column;
  
  public static String units;
  public static String unit;
  public static String unitLabel;
  public static String measureType;
  public static String measureTypeLabel;
  
  public static String saveAs;
  public static String choose;
  public static String advanced;
  public static String none;
  
  public static String exporting;
  public static String insertColumn;
  
  public static String columnTitle;
  public static String columnTitleTooltip;
  public static String role;
  public static String roleLabel;
  public static String internalError;
  public static String activate;
  public static String reflex;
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
  public static String ted;
  public static String envelope;
  public static String independency;
  public static String valueMoreThan;
  public static String valueLessThan;
  public static String limit;
  public static String continuous;
  public static String settingsAction;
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
  public static String basic;
  public static String radius;
  public static String sphericalDiameter;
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
  public static String find;
  public static String file;
  public static String fileMenu;
  public static String window;
  public static String help;
  public static String news;
  public static String newsJob;

  public static String close;
  public static String preferences;
  public static String expired;
  public static String license;
  public static String ok;
  public static String status;
  public static String register;

  public static String organizations;

  public static String address;
  public static String dynamic;

  public static String export;

  public static String distance;

  /**
   * Like classText, newText is the exact key the properties files must use, since a field named
   * new is not allowed in Java.
   */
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

  public static String openAction;

  public static String openFileDoesNotExist;

  /**
   * Last key of this bundle. The static initializer below fills every field listed above in one
   * call.
   */
  public static String magnitude;
  
  static {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, CommonStringsMessages.class);
  }

  /**
   * Private constructor, so the class serves only as a static holder and cannot be instantiated
   * from outside.
   */
  private CommonStringsMessages() {
  }
}
