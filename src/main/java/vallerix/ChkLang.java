/*
 * Applet that sends the browser to a language-specific maintenance page: it reads a locale path
 * for the applet's locale from a resource bundle and opens maintenance.html in that folder, beside
 * the applet's document, in the top frame.
 */
package vallerix;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

public class ChkLang
		extends Applet {
		
	private static final String MAINT_HTML = "maintenance.html";

	public class COMClassObject {
	}

	public void init() {
		String LanguageDir =
						ResourceBundle.getBundle("vallerix.resource.ChkLang", getLocale())
						.getString("Resource_LocalePath");		if (LanguageDir == null) {
			System.out.println("ChkLang: no LocalePath");
			return;
		}
		String HtmlFile            = MAINT_HTML							,	DocBase         = getDocumentBase().toString();
		int lastSlash 						= DocBase.lastIndexOf('/');
		String Dest;
		// A base of a/b/index.html with path en gives a/b/en/maintenance.html.
		if (lastSlash >= 0) {
			Dest = DocBase.substring(0, lastSlash + 1) + LanguageDir + "/" + HtmlFile;
		}
		else {
			Dest = DocBase + "/" + LanguageDir + "/" + HtmlFile;
		}
		URL Url;
		try {
			Url = new URL(Dest);
			getAppletContext().showDocument(Url, "_top");
		}
		catch (MalformedURLException e) {
			System.out.println("ChkLang: MalformedURL");
		}
	}
}
