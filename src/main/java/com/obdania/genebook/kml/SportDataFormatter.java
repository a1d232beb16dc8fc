/*
 * Turns a sport session into KML text. buildSportKml writes pins, info records and the GPS track
 * through KmlWriter to a file named after the sport id, then returns the same text. buildPathKml
 * joins marker positions into one coordinate string for a KmlLineWriter placemark.
 */
package com.obdania.genebook.kml;

import android.util.Log;

import com.amap.api.maps.model.Marker;
import com.obdania.genebook.model.GPS;
import com.obdania.genebook.model.Pin;
import com.obdania.genebook.model.SportRecord;
import com.obdania.genebook.model.VipSport;

import java.io.File;
import java.util.List;

public class SportDataFormatter {

	public static String buildSportKml(VipSport sport, List<Pin> pins,
			List<SportRecord> records, List<GPS> gpses) {
		File kmlDirectory = new File("mnt/sdcard/Pathlog/map");
		if (!kmlDirectory.exists()) {
			kmlDirectory.mkdirs();
		}

		File kmlFile = new File(kmlDirectory, sport.getId() + "_map.kml");
		KmlWriter kmlWriter = new KmlWriter();
		try {
			kmlWriter.open(kmlFile);
			kmlWriter.writeHeader();

			for (int i = 0; i < pins.size(); i++) {
				Pin pin = pins.get(i);
				String context = null;
				// The description is CDATA holding the pin state (empty if null) plus one img tag
				// per non-empty upload path, so the markup stays unescaped in the KML.
				if (pin.getPinUploadList().size() != 0) {
					StringBuilder contextBuilder = new StringBuilder();
					for (int j = 0; j < pin.getPinUploadList().size(); j++) {
						String filePath = pin.getPinUploadList().get(j).pathUrl;
						Log.e("KMLTrackUitily", "pathUrl==" + filePath);
						if (filePath != null) {
							if (!"".equals(filePath)) {
								contextBuilder.append(wrapImgTag(filePath));
							}
						}
					}
					context = "<![CDATA[" + (pin.getState() == null ? "" : pin.getState()) + contextBuilder.toString()
							+ "]]>";
				} else {
					context = "<![CDATA[" + (pin.getState() == null ? "" : pin.getState()) + "]]>";
				}
				System.out.println("pin description ===" + context);
				kmlWriter.writePin(pin.getGps(), pin.getName(), context, "pin");
			}

			for (int i = 0; i < records.size(); i++) {
				SportRecord sportRecord = records.get(i);
				// Records become info pins named by their count, with the description
				// environment,type.
				kmlWriter.writePin(sportRecord.getGps(), sportRecord.getSportCount() + "", sportRecord.getSportEnvironment() + "," + sportRecord.getSportType(), "info");
			}
			// A shift of 0 leaves the point timestamps unchanged.
			kmlWriter.writeTrack(sport, gpses, 0);
			kmlWriter.writeFooter();
			kmlWriter.close();
			// The buffer survives close, so the returned text matches the file.
			return kmlWriter.toString();
		} catch (InterruptedException e) {

		}

		// Reached only when writeTrack is interrupted.
		return null;
	}

	private static String wrapImgTag(String filePath) {
		return "<img src=\"" + filePath + "\"/>";
	}

	public static String buildPathKml(String mapTitle, List<Marker> pins) {
		KmlLineWriter lineWriter = new KmlLineWriter();
		lineWriter.writeHeader(mapTitle);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < pins.size(); i++) {
			Marker pin = pins.get(i);
			// Each position becomes longitude,latitude plus a space, and trim drops the last
			// space; e.g. two markers give "116.3,39.9 116.4,39.8".
			sb.append(pin.getPosition().longitude + "," + pin.getPosition().latitude).append(" ");
		}
		lineWriter.writePlacemark(mapTitle, sb.toString().trim());
		return lineWriter.toString();
	}

}
