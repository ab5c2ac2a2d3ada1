/*
 * Resolves localized text and geometry values for a named component from properties files packaged
 * beside this class. A static initializer loads a table mapping component names to key prefixes
 * and a table of supported locale keys. getBundle builds, or reuses from the caches, a three-slot
 * array ordered language_country, language, base, and wraps it with the component's prefix.
 * getString then walks that array, and getInt, getPoint and getDimension parse what it returns.
 */
package vallerix;

import java.awt.Dimension;
import java.awt.Point;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;

/**
 * Looks up a key in the locale files first and then in the base file. All static caches are shared
 * by every bundle, and their keys hold the resource base.
 */
public class ResourceBundle
{
    /**
     * Class.getResource resolves these relative names against this class's package, so every file
     * is read from the resource folder inside vallerix.
     */
    private static final String        RESOURCES_FOLDER           = "resource/";
    private static final String        INDEX_FILE_NAME            = RESOURCES_FOLDER + "classIndex.properties";
    private static final String        DEFAULT_RESOURCE_BASE      = "resources";
    private static final String        FILE_EXTENSION             = ".properties";
    private static final String        SUPPORT_FILE               = RESOURCES_FOLDER + "support.properties";

    private static final String        BASE                       = "base";
    
    /**
     * Maps a component name to the key prefix that getBundle stores, followed by a dot, in
     * classIndex.
     */
    private static Properties          indices                    = null;
    /**
     * cache holds single files keyed resourceBase_localeKey, or resourceBase_base for the base
     * file; bundleCache holds whole slot arrays keyed resourceBase_language_country.
     */
    private static Hashtable           cache                      = null;
    private static Hashtable           bundleCache                = null;
    /**
     * A locale key is read from disk only when this table contains it, so unlisted locales fall
     * straight through to the base file.
     */
    private static Properties          supportedLocales           = null;
    private String                     classIndex;
    private Properties                 properties[];

    
    /**
     * If either file is missing or unreadable its table stays empty: every component then gets an
     * empty prefix and no locale file is ever loaded.
     */
    static 
    {
        cache = new Hashtable();
        bundleCache = new Hashtable();
        indices = new Properties();
        try 
        {
            InputStream stream = null;
            URL url = ResourceBundle.class.getResource( INDEX_FILE_NAME );
            if ( url != null )
            {
                stream = url.openStream();
                indices.load( stream );
                stream.close();
                stream = null;
            }
        }
        catch( IOException e )
        {
            System.out.println("ResourceBundle: reading index failed");
        }
        supportedLocales = new Properties();
        try 
        {
            InputStream stream = null;
            URL url = ResourceBundle.class.getResource( SUPPORT_FILE );
            if ( url != null )
            {
                stream = url.openStream();
                supportedLocales.load( stream );
                stream.close();
                stream = null;
            }
        }
        catch( IOException e )
        {
            System.out.println("ResourceBundle: reading support failed");
        }
    }

    /**
     * Uses the default resource base, so keys become resources_ja_JP, resources_base and so on.
     */
    public static synchronized ResourceBundle getBundle( String baseName, Locale loc )
    {
        return getBundle( DEFAULT_RESOURCE_BASE, baseName, loc );
    }

    /**
     * Returns null only for a null baseName. For a Locale of ja_JP the locale keys are ja_JP then
     * ja; for fr with no country they are fr_$$ then fr.
     */
    public static ResourceBundle getBundle( String resourceBase, String baseName, Locale loc )
    {
        if ( baseName == null )
            return null;

        if ( loc == null )
            loc = Locale.getDefault();
        String  language = loc.getLanguage();
        if (    language == null || language.length() == 0 )
            language = "en";
        String  country = loc.getCountry();
        // The placeholder keeps the combined key well formed: a country-less Locale of en gives
        // en_$$, which is normally absent from the support table, so only en and the base file are
        // consulted.
        if (    country  == null || country.length() == 0 )
            country  = "$$";
        String  language_country = language + "_" + country;
        String  localeKeyName[] = {
                                    language_country,
                                    language
                                  };
        Properties         properties[] = null;
        // The key is resourceBase_language_country, so each resource base builds its own array.
        properties = (Properties[])bundleCache.get( resourceBase + "_" + language_country );
        ResourceBundle  bundle;
        String          idx;
        // The cached array is shared by all components, so the prefix is still looked up per call
        // from baseName.
        if ( properties != null )
        {
            bundle = new ResourceBundle();
            idx = (String)indices.get( baseName );
            bundle.classIndex = ( idx == null ) ? ""
                                                : ( idx + "." );
            bundle.properties = properties;
            return bundle;
        }
        // One slot per locale key, plus a final slot for the base file that getString reaches
        // last.
        properties = new Properties[(localeKeyName.length+1)];
        for( int idx1 = 0 ; idx1 < localeKeyName.length ; ++idx1 )
        {
            if ( supportedLocales.get( localeKeyName[idx1] ) == null )
            {
                // A null slot is skipped by getString.
                properties[idx1] = null;
            }
            else
            {
                Properties  wkProperties = (Properties)cache.get( resourceBase + "_" + localeKeyName[idx1] );
                if ( wkProperties == null )
                {
                    wkProperties = loadProperties( RESOURCES_FOLDER + 
                                         resourceBase + "_" +
                                         localeKeyName[idx1] + 
                                         FILE_EXTENSION);
                    if (( wkProperties != null ) )
                    {
                        // An empty file is treated as absent and is not cached.
                        if ( wkProperties.isEmpty() == true )
                        {
                            wkProperties = null;
                        }
                        else
                        {
                            cache.put( resourceBase + "_" + localeKeyName[idx1], wkProperties );
                        }
                    }
                }
                properties[idx1] = wkProperties;
            }
        }
        {
            Properties  wkProperties = (Properties)cache.get( resourceBase + "_" + BASE );
            if ( wkProperties == null )
            {
                // When the base file cannot be loaded, loadProperties returns null and
                // Hashtable.put rejects the null value with NullPointerException, so the base slot
                // stays null and nothing is cached for it.
                try {
                    wkProperties = loadProperties( RESOURCES_FOLDER + 
                                        resourceBase + 
                                        FILE_EXTENSION); 
                    cache.put( resourceBase + "_" + BASE, wkProperties );
                }
                catch( NullPointerException ne )
                {
                    System.out.println( "ResourceBundle: base resource not found" );
                }
            }
            properties[(localeKeyName.length)] = wkProperties;
        }
        // The array is cached even when slots are null, so later calls for the same base and
        // locale never retry the loads.
        bundleCache.put( resourceBase + "_" + language_country, properties );
        bundle = new ResourceBundle();
        idx = (String)indices.get( baseName );
        bundle.classIndex = ( idx == null ) ? ""
                                            : ( idx + "." );
        bundle.properties = properties;
        return bundle;
    }

    /**
     * Returns null when the resource is absent, because url is then null and openStream throws. If
     * load fails partway, the partly filled object is returned.
     */
    private static Properties loadProperties( String fileName )
    {
        Properties  properties = null;
        try {
            URL         url;
            InputStream stream;
            url = ResourceBundle.class.getResource( fileName );
            stream = url.openStream();
            properties = new Properties();
            properties.load( stream );
            stream.close();
        }
        catch( Exception e )
        {
            System.out.println( "ResourceBundle:" + "loadProperties exception. " + fileName );
        }
        return properties;
    }

    /**
     * Builds the key from the prefix and name, so a prefix of Status gives
     * Status.Resource_Loading. Returns the first match in slot order, or an empty string when no
     * slot has the key.
     */
    public String getString( String name )
    {
        String      keyName = classIndex + name;
        String      rsc = null;
        for( int idx = 0 ; idx < properties.length ; ++idx )
        {
            if ( properties[idx] == null )
                continue;
            rsc = (String)properties[idx].get( keyName );
            if ( rsc != null )
            {
                break;
            }
        }
        return ( rsc == null ) ? ""
                               : rsc;
    }

    /**
     * A missing key yields an empty string, which fails to parse and gives 0, as any non-numeric
     * value does.
     */
    public int getInt( String name )
    {
        int     ret;
        try
        {
            ret = Integer.parseInt( getString( name ) );
        }
        catch( NumberFormatException ne )
        {
            ret = 0;
        }
        return ret;
    }

    /**
     * A value of "10, 20" gives (10,20). A value with no comma, or with the comma first, gives
     * (0,0); if only the part after the comma fails to parse, x is kept and y stays 0.
     */
    public Point getPoint( String name )
    {
        Point   ret = new Point();
        String  rc = getString( name );
        int        idx1;

        if ( (idx1 = rc.indexOf(',')) > 0 )
        {
            try
            {
                ret.x = Integer.parseInt( rc.substring(0,idx1).trim() );
                ret.y = Integer.parseInt( rc.substring(idx1+1).trim() );
            }
            catch( NumberFormatException ne )
            {
                // do nothing
            }
            catch( StringIndexOutOfBoundsException ne )
            {
                // do nothing
            }
        }
        return ret;
    }

    /**
     * Width comes from x and height from y, with the same parsing rules as getPoint.
     */
    public Dimension getDimension( String name )
    {
        Point p = getPoint( name );
        return new Dimension( p.x, p.y );
    }

}
