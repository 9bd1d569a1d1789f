/*
 * Replaces Xml.newXMLReader with a JDK SAX reader so Xml.parse runs under Robolectric.
 */
package com.dravorio.host;

import android.util.Xml;

import javax.xml.parsers.SAXParserFactory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.XMLReader;

/**
 * Robolectric lacks Expat's native code behind Xml.parse; the JDK's SAX reader stands in for it.
 */
@Implements(Xml.class)
public class ShadowJdkXml {

	@Implementation
	protected static XMLReader newXMLReader() throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Without namespace awareness the JDK reader reports no local names, so handlers that read
		// localName would see none.
		factory.setNamespaceAware(true);
		return factory.newSAXParser().getXMLReader();
	}
}
