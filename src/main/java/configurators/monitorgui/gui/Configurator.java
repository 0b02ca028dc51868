/*
 * Sets the SSL key and trust store system properties to a file in the working directory. It then
 * asks a local framework on port 3071 for its client list and picks the client with major 0 and
 * minor 9 as the monitor. Next it sends that monitor an XML config request and parses the reply
 * into ConfigData. Finally it loads the alert strings and opens MainPanel. Each failure prints a
 * message and stops the sequence without opening the window.
 */
package configurators.monitorgui.gui;

import configurators.monitorgui.data.ConfigData;
import configurators.monitorgui.net.ClientListInfo;
import configurators.monitorgui.net.IpAddress;
import configurators.monitorgui.net.NetworkPacket;
import configurators.monitorgui.net.WWn;
import configurators.monitorgui.xml.AlertStrings;
import configurators.monitorgui.xml.parser;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class Configurator {
	
	private MainPanel mp;
	private int port;
	private WWn myW;
	/**
	 * Monitor address; its port comes from askFramework.
	 */
	private WWn monW;

	public static void main(String[] args) {
		new Configurator();
	}
	
	Configurator()
	{
		// Set before SSLSocketFactory.getDefault so that the default SSL context picks up these
		// stores when it is first created.
		System.setProperty("javax.net.ssl.keyStore",System.getProperty("user.dir")+File.separator+"vivaldikeys");
		System.setProperty("javax.net.ssl.keyStorePassword","<KEYSTORE_PASSWORD>");
		System.setProperty("javax.net.ssl.trustStore",System.getProperty("user.dir")+File.separator+"vivaldikeys");
		SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
		
		try
		{	
			IpAddress myAd=new IpAddress((short)127,(short)0,(short)0,(short)1);
			myW=new WWn();
			monW=new WWn();
			
			myW.setIp(myAd);
			monW.setIp(myAd);
			myW.setPort(3071);
			
			// A result of 0 (no monitor found, or an error) still leads into spawn, with the
			// monitor port set to 0.
			port=askFramework(myW,myW);
			System.out.println("port:"+port);
			
			monW.setPort(port);
					
			spawn();		
					
		}
		catch(Exception e)
		{
			System.out.println(" ouch!");
		}
	}
	
	// Asks the framework for its client list and returns the listen port of the monitor client (0 if none).
	int askFramework(WWn w,WWn myW)
	{
		// Builds a dotted-quad string from the four address parts.
		String frameworkAddress=w.getIp().getShort(0)+"."+w.getIp().getShort(1)+"."+w.getIp().getShort(2)+"."+w.getIp().getShort(3);
			
		SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
				
		try
		{	
			Socket fs=factory.createSocket();
				
			// Waits at most 5000 ms for the connection.
			fs.connect(new InetSocketAddress(frameworkAddress,w.getPort()),5000);
			BufferedOutputStream sos=new BufferedOutputStream(fs.getOutputStream(),1024);
			NetworkPacket np=new NetworkPacket();
			np.setSender(myW);
			np.setReceiver(w);
			np.setReqType(260);
			sos.write(np.getBytes());
			sos.flush();
			
			DataInputStream sis=new DataInputStream(new BufferedInputStream(fs.getInputStream(),1024));
			byte[] bytestoread=new byte[100024];
			// Reads the 60-byte header first. Its reqLen gives the payload size, which is rejected
			// if negative or larger than the 99,964 bytes left in the buffer.
			sis.readFully(bytestoread,0,60);
			NetworkPacket anp=new NetworkPacket(bytestoread);
			int answerSize=anp.getReqLen();
			if(answerSize<0 || answerSize>bytestoread.length-60)
			{
				System.out.println(" ouch!");
				return 0;
			}
			sis.readFully(bytestoread,60,answerSize);
			
			// The payload starts with 4 bytes before the fixed-size entries, so the entries begin
			// at offset 64. A payload of 4 + 3 × size holds 3 clients; integer division drops a
			// partial trailing entry.
			int nbClients=(answerSize-4) / ClientListInfo.getSize();
			
			for(int i=0;i<nbClients;i++)
			{
				ClientListInfo cli=new ClientListInfo(bytestoread,64+i*ClientListInfo.getSize());
				System.out.println(cli.getMajor()+"|"+cli.getMinor());
				// The first client with major 0 and minor 9 wins.
				if(cli.getMajor()==0 && cli.getMinor()==9)
				{
					System.out.println("port:"+cli.getListenPort()+"\tid;"+cli.getWWn().getId());
					return cli.getListenPort();	
				}			
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println(" ouch!");
		}
		// Reached on any error or when no client matches.
		return 0;		
	}
	
	/**
	 * Serializes a monitorcontrol/config-request XML document, sends it as request type 2 to the
	 * monitor over port 3071, and builds the GUI from the parsed reply.
	 */
	private void spawn()
	{
		DocumentBuilder builder;
		
		try
		{	
			builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		}
		catch(Exception E)
		{
			return;
		}
		
		Document doc = builder.newDocument();
		Element root = doc.createElement("monitorcontrol");
		Element child = doc.createElement("config-request");
		doc.appendChild(root);
		root.appendChild(child);
		
		ByteArrayOutputStream toSend = new ByteArrayOutputStream();
		
		Source source = new DOMSource(doc);
		Result result = new StreamResult(toSend);
		
		try
		{	
			
			// An identity transformer writes the DOM out as XML bytes into toSend.
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			xformer.transform(source, result);
		}
		catch (Exception e) {
			return;
		}
		
		
		
		SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
		// Connects to the framework port with no timeout, while the packet's receiver is set to
		// the monitor address.
		try{	Socket s=factory.createSocket("127.0.0.1",3071);
			BufferedOutputStream sos=new BufferedOutputStream(s.getOutputStream(),1024);
			NetworkPacket np=new NetworkPacket();
			
			np.setReceiver(monW);
			np.setSender(myW);
			np.setReqType(2);
			
			np.addData(toSend.toByteArray());
		
			sos.write(np.getBytes());
			sos.flush();
			
			DataInputStream sis=new DataInputStream(new BufferedInputStream(s.getInputStream(),1024));
			byte[] bytestoread=new byte[100024];
			// The 60-byte header first, then the reqLen bytes it gives; more than the buffer holds
			// throws.
			sis.readFully(bytestoread,0,60);
			NetworkPacket anp=new NetworkPacket(bytestoread);
			sis.readFully(bytestoread,60,anp.getReqLen());
			
			System.out.println("answersize: "+anp.getReqLen());
			
			
			parser p = new parser();
			// Only the payload after the header is handed to the parser.
			p.parse(new ByteArrayInputStream(anp.getData()));
			ConfigData c = p.getConfig();
			if (c == null) System.out.println("no work");
			
			FileInputStream in = null;
			if (c == null) return;
			// The path is relative to the working directory. If opening fails, in stays null and
			// is still passed to AlertStrings.
			try {
				in = new FileInputStream(".."+File.separator+"Common"+File.separator+"alertStrings.xml");
			} catch (IOException ioe) {System.out.println("oops"); ioe.printStackTrace();}
			
			AlertStrings ts = new AlertStrings(in);
			
			// The monitor port found by askFramework is passed on to the main panel.
			mp = new MainPanel(c, ts, port);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			System.out.println("could not create socket");
		}


	}
}
