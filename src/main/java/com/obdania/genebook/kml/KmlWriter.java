/*
 * Generates a KML document for one sport session, writing every line both to a file and to an
 * in-memory buffer that toString returns. Callers open a file, write the header (which defines the
 * styles and schema that later elements reference), add pins, call writeTrack, write the footer
 * and close. writeTrack walks the GPS list and opens the tour placemark and a MultiTrack at the
 * first pair of consecutive valid fixes. It then emits one gx:Track per run of valid fixes and
 * finishes with an end placemark.
 */
package com.obdania.genebook.kml;

import com.obdania.genebook.common.TimeParser;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.VipSport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.List;

/**
 * KmlWriter for generating KML by multi-tracks
 */
public class KmlWriter {

	/**
	 * Null until open succeeds and again after close; most public writers check it because
	 * writeLine would throw on a null writer.
	 */
	PrintWriter writer;
	String title;

	/**
	 * Holds every written line plus a newline; close does not clear it, so toString still returns
	 * the whole document afterwards.
	 */
	StringBuilder buffer = new StringBuilder();

	/**
	 * Longitude comes first, then latitude, and altitude is appended only when non-zero; e.g.
	 * 116.3, 39.9 and altitude 0 with "," give "116.3,39.9".
	 */
	private String formatCoordinate(GPS gps, String delim) {
		StringBuffer buf = new StringBuffer();
		buf.append(gps.getLongitude() + delim + gps.getLatitude());
		if (gps.getAltitude() != 0D) {
			buf.append(delim + gps.getAltitude());
		}

		return buf.toString();
	}

	/**
	 * Mutates the GPS object in the caller's list, moving its time earlier by shift milliseconds.
	 */
	private void shiftTime(GPS gps, long shift) {
		if (gps != null) {
			gps.setTime(gps.getTime() - shift);
		}
	}

	/**
	 * Emits the session summary as localized name/value Data entries; a null sport writes nothing.
	 */
	private void writeSportData(VipSport vipSport) {
		if (vipSport != null) {
			writeLine("<ExtendedData>");
			writeLine("<Data name=\"起始时间\"><value>" + vipSport.getStartTime() + "</value></Data>");
			writeLine("<Data name=\"运动类型\"><value>" + vipSport.getSportTypeStr() + "</value></Data>");
			writeLine("<Data name=\"距离\"><value>" + vipSport.getSportDistanceKilo() + "千米</value></Data>");
			writeLine("<Data name=\"总时间\"><value>" + vipSport.geSportTotalTimeStr() + "</value></Data>");
			writeLine("<Data name=\"平均速度\"><value>" + vipSport.getAverageSpeed() + "千米/小时</value></Data>");
			writeLine("<Data name=\"配速\"><value>" + vipSport.getPace() + "</value></Data>");
			writeLine("<Data name=\"移动时间\"><value>" + vipSport.getSportMoveTimeStr() + "</value></Data>");
			writeLine("<Data name=\"平均移动速度\"><value>" + vipSport.getMoveSpeed() + "千米/小时</value></Data>");
			writeLine("<Data name=\"消耗\"><value>" + vipSport.getCalories() + "千卡</value></Data>");
			writeLine("<Data name=\"最高速度\"><value>" + vipSport.getSportFastSpeed() + "千米/小时</value></Data>");
			writeLine("<Data name=\"坡度最小值\"><value>" + vipSport.getLowGradientStr() + "%</value></Data>");
			writeLine("<Data name=\"坡度最大值\"><value>" + vipSport.getHighGradientStr() + "%</value></Data>");
			writeLine("<Data name=\"海拔最小值\"><value>" + vipSport.getLowAltitudeStr() + "米</value></Data>");
			writeLine("<Data name=\"海拔最大值\"><value>" + vipSport.getHighAltitudeStr() + "米</value></Data>");
			writeLine("<Data name=\"爬高\"><value>" + vipSport.getAltitude() + "米</value></Data>");
			writeLine("<Data name=\"来源\"><value>Pathlog PLS——http://pls.pathlog.example</value></Data>");
			writeLine("</ExtendedData>");
		}
	}

	private void writeTypeData(String type) {
		if ((type != null) && (!type.equals(""))) {
			writeLine("<ExtendedData>");
			writeLine("<Data name=\"type\"><value>" + type + "</value></Data>");
			writeLine("</ExtendedData>");
		}
	}

	/**
	 * Declares an int array field of the header schema, which endSegment's SchemaData refers to as
	 * #schema.
	 */
	private void writeSchemaField(String name, String value) {
		writeLine("<gx:SimpleArrayField name=\"" + name + "\" type=\"int\">");
		writeLine("<displayName>" + value + "</displayName>");
		writeLine("</gx:SimpleArrayField>");
	}

	private void writeIconStyle(String id, String imageUrl, int hotX, int hotY) {
		writeLine("<Style id=\"" + id + "\"><IconStyle>");
		writeLine("<scale>1.3</scale>");
		writeLine("<Icon><href>" + imageUrl + "</href></Icon>");
		writeLine("<hotSpot x=\"" + hotX + "\" y=\"" + hotY + "\" xunits=\"pixels\" yunits=\"pixels\"/>");
		writeLine("</IconStyle></Style>");
	}

	/**
	 * A null location writes nothing, which is how the start and end markers are omitted when no
	 * track started. The icon serves as both the name attribute and the style reference, so it
	 * must match a style id written by writeHeader.
	 */
	private void writePlacemark(String name, String type, String description, String icon, GPS location) {
		if (location != null) {
			writeLine("<Placemark name=\"" + icon + "\">");
			writeLine("<name>" + name + "</name>");
			writeLine("<description>" + description + "</description>");
			writeLine("<TimeStamp><when>" + TimeParser.formatTime(location.getTime()) + "</when></TimeStamp>");
			writeLine("<styleUrl>#" + icon + "</styleUrl>");
			writeTypeData(type);
			writeLine("<Point>");
			writeLine("<coordinates>" + formatCoordinate(location, ",") + "</coordinates>");
			writeLine("</Point>");
			writeLine("</Placemark>");
		}
	}

	public static void main(String[] args) {

	}

	/**
	 * Write a line of text to the output file and the internal KML StringBuilder
	 * 
	 * @param line
	 *            the line to be written
	 */
	private void writeLine(String line) {
		writer.println(line);
		buffer.append(line + "\n");
	}

	private void writeTrackStyle() {
		writeLine("<Style id=\"track\">");
		writeLine("<LineStyle><color>ff0000ff</color><width>4</width></LineStyle>");
		writeLine("<IconStyle>");
		writeLine("<scale>1.3</scale>");
		writeLine("<Icon><href>http://earth.google.com/images/kml-icons/track-directional/track-0.png</href></Icon>");
		writeLine("</IconStyle>");
		writeLine("</Style>");
	}

	/**
	 * Leaves Document open for writeFooter to close, and emits the styles and schema here because
	 * later placemarks and segments reference them.
	 */
	public void writeHeader() {
		if (writer != null) {
			writeLine("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			writeLine("<kml xmlns=\"http://www.opengis.net/kml/2.2\"");
			writeLine("xmlns:gx=\"http://www.google.com/kml/ext/2.2\"");
			writeLine("xmlns:atom=\"http://www.w3.org/2005/Atom\">");
			writeLine("<Document>");
			writeLine("<open>1</open>");
			writeLine("<visibility>1</visibility>");
			writeLine("<atom:author><atom:name>PLS</atom:name></atom:author>");

			writeTrackStyle();
			writeIconStyle("start", "http://maps.google.com/mapfiles/kml/paddle/grn-circle.png", 32, 1);
			writeIconStyle("end", "http://maps.google.com/mapfiles/kml/paddle/red-circle.png", 32, 1);
			writeIconStyle("pin", "http://maps.google.com/mapfiles/kml/pushpin/ylw-pushpin.png", 32, 1);
			writeIconStyle("info", "http://maps.google.com/mapfiles/kml/shapes/info-i.png", 32, 1);

			// Write the schema
			writeLine("<Schema id=\"schema\">");
			writeSchemaField("power", "功率（瓦）");
			writeSchemaField("cadence", "蹬踏频率（转数/分钟）");
			writeSchemaField("heart_rate", "心率（次/分钟）");
			writeLine("</Schema>");
		}
	}

	/**
	 * Must run inside an open gx:Track; gx:coord uses spaces as delimiters, and a further element
	 * lists distance, both speeds, the GPS flag and the state, separated by commas.
	 */
	public void writeTrackPoint(GPS gps) {
		if (writer != null) {
			writeLine("<when>" + TimeParser.formatTime(gps.getTime()) + "</when>");

			// Location
			writeLine("<gx:coord>" + formatCoordinate(gps, " ") + "</gx:coord>");

			writeLine("<other>" + gps.getDistance() + "," + gps.getSpeedMile() + "," + gps.getPointSpeedMile() + ","
					+ gps.getIsGPS() + "," + gps.getState() + "" + "</other>");
		}
	}

	/**
	 * The tour Placemark and gx:MultiTrack opened here stay open until endTrack closes them.
	 */
	public void writeTrackStart(GPS location, VipSport vipSport) {
		if (writer != null) {
			// Starting point
			writePlacemark("起点", "", "", "start", location);

			writeLine("<Placemark id=\"tour\">");
			writeLine("<name>" + vipSport.getAddress() + "</name>");
			writeLine("<styleUrl>#track</styleUrl>");

			writeSportData(vipSport);

			writeLine("<gx:MultiTrack>");
			writeLine("<altitudeMode>absolute</altitudeMode>");
			writeLine("<gx:interpolate>1</gx:interpolate>");
		}
	}

	public void writePin(GPS location, String name, String description, String icon) {
		writePlacemark(name, "", description, icon, location);
	}

	/**
	 * Needs a non-empty list, since points.get(0) runs first. A fix is written only when it and
	 * its predecessor are both valid; e.g. valid, valid, invalid, valid, valid gives a start at
	 * point 0, a track of 0–1 closed at 2, then a track of 3–4 and the end at 4.
	 */
	public void writeTrack(VipSport vipSport, List<GPS> points, long shift) throws InterruptedException {

		GPS previousLocation = points.get(0);
		boolean previousLocationValid = false;
		boolean openLineString = false;
		boolean hasStarted = false;
		for (int i = 0; i < points.size(); i++) {
			GPS location = points.get(i);
			shiftTime(location, shift);
			// Thread.interrupted clears the flag; points already visited keep their shifted times.
			if (Thread.interrupted()) {
				throw new InterruptedException();
			}
			boolean locationValid = MapViewUtils.isValidFix(location);
			boolean segmentBreak = locationValid && previousLocationValid;

			// Write the starting point before the first segment
			if (!hasStarted && segmentBreak) {
				writeTrackStart(previousLocation, vipSport);

				hasStarted = true;
			}

			// Each new gx:Track is seeded with the previous fix so the first point of the run is
			// not lost.
			if (segmentBreak) {
				if (!openLineString) {
					beginTrack();
					writeTrackPoint(previousLocation);
					openLineString = true;
				}
				writeTrackPoint(location);
			} else {
				if (openLineString) {
					endSegment();
					openLineString = false;
				}
			}
			previousLocation = location;
			previousLocationValid = locationValid;
		}

		if (openLineString) {
			// Write the end of segment
			endSegment();
		}

		if (hasStarted) {
			// Write ending point
			GPS location = points.get(points.size() - 1);
			endTrack(location);
		} else {
			// With no valid pair, an empty tour placemark and MultiTrack are still written and
			// closed, without start or end markers.
			writeTrackStart(null, vipSport);
			endTrack(null);
		}
	}

	/**
	 * On failure the stack trace is printed and writer stays null, so the writers that check it
	 * produce no output.
	 */
	public void open(File file) {
		try {
			writer = new PrintWriter(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void beginTrack() {
		if (writer != null) {
			writeLine("<gx:Track>");
		}
	}

	/**
	 * The MultiTrack and tour placemark are closed before the end marker so that marker sits
	 * outside them.
	 */
	public void endTrack(GPS location) {
		if (writer != null) {
			writeLine("</gx:MultiTrack>");

			writeLine("</Placemark>");

			// end point
			writePlacemark("结束", "", "", "end", location);
		}
	}

	public void endSegment() {
		if (writer != null) {
			writeLine("<ExtendedData>");
			writeLine("<SchemaData schemaUrl=\"#schema\">");
			writeLine("</SchemaData>");
			writeLine("</ExtendedData>");
			writeLine("</gx:Track>");
		}
	}

	/**
	 * Clearing the field makes a second close, and any later checked write, do nothing.
	 */
	public void close() {
		if (writer != null) {
			writer.close();
			writer = null;
		}
	}

	public void writeFooter() {
		if (writer != null) {
			writeLine("</Document>");
			writeLine("</kml>");
		}
	}

	/**
	 * Returns the KML generated by the kmlWriter
	 * 
	 * @return a KML formated string containing the track data previously dumped
	 */
	@Override
	public String toString() {
		return buffer.toString();
	}
}
