/*
 * Reads a KML track file with SAX and appends what it finds to the lists passed to the
 * constructor, tagging each object with the route id. A gx:Track yields GPS points built from
 * when, gx:coord and other elements. A Placemark whose first attribute is pin yields a Pin, and
 * one whose first attribute is info yields a SportRecord. placemarkType records which of these is
 * open (-1 none, 0 pin, 1 info, 2 track), characters collects text into textBuffer, and endElement
 * consumes that text and then clears currentTag and the buffer. Construct the handler with the
 * lists, then call parse2.
 */
package com.obdania.genebook.util;

import android.util.Log;

import com.obdania.genebook.common.TimeParser;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.Pin.PinUpload;
import com.obdania.genebook.model.SportRecord;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class KmlTrackHandler extends DefaultHandler {
	/** 解析出的 GPS 点 */
	private List<GPS> gpsList;
	private List<Float> speedList;
	private List<Double> altitudeList;
	private List<Float> distanceList;
	private List<Pin> pinList;
	private List<SportRecord> infoList;
	private String routeId;
	private int mode;

	/** 当前节点的标签 */
	private String currentTag = null;

	/** 当前节点 */
	private GPS currentGps;
	private Pin currentPin;
	private SportRecord currentInfo;

	private int placemarkType = -1;

	/**
	 * Holds the current element's text, built up across characters calls and reset to empty at
	 * every element end.
	 */
	private String textBuffer="";

	/** 构造方法 */
	public KmlTrackHandler(List<GPS> gpsList, List<Float> speedList, List<Double> altitudeList,
			List<Float> distanceList, List<Pin> pinList,List<SportRecord> infoList, String routeId) {
		this.gpsList = gpsList;
		this.speedList = speedList;
		this.altitudeList = altitudeList;
		this.distanceList = distanceList;
		this.pinList = pinList;
		this.infoList = infoList;
		this.routeId = routeId;
	}
	
	private void parsePinDescription(String description,Pin pin) {
		// Text before the first <img becomes the pin state. Each following <img fragment that
		// contains src adds one PinUpload with flag 0.
		if(description.contains("<img")) {
			String stateStr = description.substring(0, description.indexOf("<img"));
			pin.setState(stateStr);
			String[] imgStrs = description.substring(description.indexOf("<img")).split("<img");
			List<PinUpload> pinUploadList = new ArrayList<Pin.PinUpload>();
			for(int i=0;i<imgStrs.length;i++) {
				String imgStr = imgStrs[i];
				if(imgStr.contains("src")) {
					PinUpload pinUpload = pin.new PinUpload();
					// Takes the text from one character past src= up to one character before />,
					// so the fragment src="a.jpg"/> yields a.jpg. Empty values are skipped.
					String imgSrcStr = imgStr.substring(imgStr.indexOf("src=")+"src=".length()+1, imgStr.indexOf("/>")-1);
					if(!"".equals(imgSrcStr)) {
						pinUpload.pathUrl = imgSrcStr;
						pinUpload.flag = 0;
						pinUploadList.add(pinUpload);
					}
				}
			}
			pin.setPinUploadList(pinUploadList);
		}
		else {
			String stateStr = description.substring(description.indexOf("<![CDATA[")+"<![CDATA[".length(),description.indexOf("]]>"));
			pin.setState(stateStr);
		}
	}

	/**
	 * 解析轨迹文件
	 *
	 * @param file
	 * @param mode
	 *             为0时写入英里速度
	 * @throws ParserConfigurationException
	 *             parser exception
	 * @throws SAXException
	 *             parser exception
	 * @throws IOException
	 *             inputstream exception
	 */
	public void parse2(File file,int mode) throws IOException, ParserConfigurationException,
			SAXException {
		// Stored before parsing because endElement reads it for every point.
		this.mode = mode;
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// Both external entity features are turned off before the parser is created, so external
		// entity references in the file are not fetched.
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(file, this);
	}

	/**
	 * 遍历xml结构时，遇到字符时触发此方法，将文本累加到缓冲区
	 *
	 * @see org.xml.sax.helpers.DefaultHandler#characters(char[], int, int)
	 */
	@Override
	public void characters(char[] ch, int start, int length) {
		if (this.currentTag != null) {
			// SAX may deliver one element's text in several chunks, so the chunks are appended.
			// Text that arrives while currentTag is null, after a child element has closed, is
			// dropped.
			this.textBuffer += new String(ch, start, length);
			if("when".equals(this.currentTag)||"other".equals(this.currentTag)||"gx:coord".equals(this.currentTag)||"name".equals(this.currentTag)||"description".equals(this.currentTag)) {
				
			} else if ("coordinates".equals(this.currentTag)) {

			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String name) {
		if(textBuffer!=null) {
			textBuffer = textBuffer.trim();
		}
		// when, other and gx:coord are matched on the closing name. name, description and
		// coordinates are matched on currentTag, which equals the name only when no child element
		// closed in between.
		if ("when".equals(name)) {
			if (placemarkType == 2) {
				currentGps.setTime(TimeParser.parse(textBuffer));
			} else if (placemarkType == 0) {
				Log.e("SaxParseService", "endElement=="+textBuffer);
				currentPin.setGpsTime(TimeParser.parse(textBuffer));
			}
		} else if ("other".equals(name)) {
			// other holds distance, speed, point speed and GPS flag separated by commas, with an
			// optional fifth state value. Its end completes the point and appends the point, its
			// speed, its altitude and its distance to the lists.
			String[] otherStrs = textBuffer.split(",");
			if(currentGps!=null) {
				currentGps.setDistance(Float.parseFloat(otherStrs[0]));
				// Mode 0 stores the speeds into the mile fields.
				if(mode==0) {
					currentGps.setSpeedMile(Float.parseFloat(otherStrs[1]));
					currentGps.setPointSpeedMile(Float.parseFloat(otherStrs[2]));
				}
				else {
					currentGps.setSpeed(Float.parseFloat(otherStrs[1]));
					currentGps.setPointSpeed(Float.parseFloat(otherStrs[2]));
				}
				currentGps.setIsGPS(Integer.valueOf(otherStrs[3]));
				if (otherStrs.length > 4) {
					currentGps.setState(Integer.valueOf(otherStrs[4]));
				}
			}
			gpsList.add(currentGps);
			speedList.add(currentGps.getPointSpeed());
			altitudeList.add(currentGps.getAltitude());
			// Distance is stored in kilometres, rounded half-up to two places: 1236 becomes 1.24.
			BigDecimal b = new BigDecimal(currentGps.getDistance()/1000.0f);
			distanceList.add(b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue());
		} else if ("gx:coord".equals(name)) {
			String[] coordStrs = textBuffer.split("\\s");
			if(currentGps!=null) {
				currentGps.setLongitude(Double.parseDouble(coordStrs[0]));
				currentGps.setLatitude(Double.parseDouble(coordStrs[1]));
				if (coordStrs.length > 2) {
					currentGps.setAltitude(Double.parseDouble(coordStrs[2]));
				}
			}
		}
		else if("name".equals(currentTag)) {
			if(placemarkType == 0) {
				currentPin.setName(textBuffer.trim());
			}
			else if(placemarkType == 1) {
				// The info name carries the sport count, which has to be set before the
				// description below reads it.
				currentInfo.setSportCount(Integer.parseInt(textBuffer.trim()));
			}
		}
		else if("description".equals(currentTag)) {
			if(placemarkType == 0) {
				if(textBuffer.contains("<img")) {
					parsePinDescription(textBuffer.trim(),currentPin);
				}
				else {
					currentPin.setState(textBuffer.trim());
				}
			}
			else if(placemarkType == 1) {
				// An info description has the form environment,type. calculateSpeed gets this
				// environment minus the previous record's, so 250 after 100 gives 150; the first
				// record passes its raw value.
				String[] strs = textBuffer.trim().split(",");
				if(strs.length>1) {
					currentInfo.setSportEnvironment(Integer.parseInt(strs[0]));
					currentInfo.setSportType(Integer.parseInt(strs[1]));
					int sportEnvironment = currentInfo.getSportEnvironment();
					if(infoList.size()>0) {
						int lastSportEnvironment = infoList.get(infoList.size()-1).getSportEnvironment();
						sportEnvironment -= lastSportEnvironment;
					}				
					currentInfo.calculateSpeed(sportEnvironment, currentInfo.getSportCount());
				}
			}
		}
		else if("Placemark".equals(name)) {
			if (placemarkType == 0) {
				placemarkType = -1;
				if(currentPin!=null) {
					pinList.add(currentPin);
				}
			} else if (placemarkType == 1) {
				placemarkType = -1;
				if(currentInfo!=null) {
					infoList.add(currentInfo);
				}
			}
		}
		else if("gx:Track".equals(name)) {
			placemarkType = -1;
		}
		else if ("coordinates".equals(currentTag)) {
			if (placemarkType == 0) {
				String[] coordStrs = textBuffer.trim().split(",");
				currentPin.setLongitude(Double.parseDouble(coordStrs[0]));
				currentPin.setLatitude(Double.parseDouble(coordStrs[1]));
			}
			else if (placemarkType == 1) {
				String[] coordStrs = textBuffer.trim().split(",");
				currentInfo.setLongitude(Double.parseDouble(coordStrs[0]));
				currentInfo.setLatitude(Double.parseDouble(coordStrs[1]));
			}
		}
		currentTag = null;
		textBuffer = "";
	}

	/**
	 * 开始读取xml结构时触发。
	 *
	 * @see org.xml.sax.helpers.DefaultHandler#startDocument()
	 */
	@Override
	public void startDocument() {
		System.out.println("start");
	}

	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) {
		if ("when".equals(name)) {
			// Each when starts a new GPS point, so a point's when has to come before its gx:coord
			// and other.
			currentGps = new GPS();
			currentGps.setId(routeId);
		} else if ("other".equals(name) || "gx:coord".equals(name)) {

		}
		else if("Placemark".equals(name)) {
			// Only the value of the first attribute is checked; a Placemark matching neither value
			// leaves placemarkType as it was.
			if("pin".equals(attributes.getValue(0))) {
				currentPin = new Pin();
				currentPin.setId(routeId);
				placemarkType = 0;
			}
			else if("info".equals(attributes.getValue(0))) {
				currentInfo = new SportRecord();
				currentInfo.setId(routeId);
				placemarkType = 1;
			}
		}
		else if("gx:Track".equals(name)) {
			placemarkType = 2;
		}

		this.currentTag = name;
	}

}
