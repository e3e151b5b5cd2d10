/*
 * Turns text that begins with BEGIN:VCARD into a VCard object. parse strips that prefix, cuts the
 * rest at every semicolon, and hands each piece to executeParsing, which reads key:value lines
 * through populateMap and copies the recognised keys into the one shared card. Later pieces
 * overwrite single-valued fields, while EMAIL and TEL values add up.
 */
package com.dalnotia.qrscan.Helpers;

import it.auron.library.vcard.VCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class VCardParser {

    public static VCard parse(String data) {
        VCard parsedCard = new VCard();

        if (isVCard(data)) {
            // The prefix is 11 characters long, so only what follows it is tokenized; input
            // without the prefix yields null rather than an empty card.
            data = data.substring(11);
        } else {
            return null;
        }

        StringTokenizer tokenizedCard = new StringTokenizer(data, ";");

        while (tokenizedCard.hasMoreTokens()) {
            VCardParser.executeParsing(parsedCard, tokenizedCard.nextToken());
        }

        return parsedCard;
    }

    public static Boolean isVCard(String data) {
        return data.startsWith("BEGIN:VCARD");
    }

    private static void executeParsing(VCard card, String section) {
        Map<String, String> keys = populateMap(section);

        if (keys.containsKey("N")) {
            card.setName(keys.get("N"));
        }
        if (keys.containsKey("FN")) {
            card.setFormattedName(keys.get("FN"));
        }
        if (keys.containsKey("TITLE")) {
            card.setTitle(keys.get("TITLE"));
        }
        if (keys.containsKey("ORG")) {
            card.setCompany(keys.get("ORG"));
        }
        if (keys.containsKey("ADR")) {
            card.setAddress(keys.get("ADR"));
        }
        if (keys.containsKey("EMAIL")) {
            card.addEmail(keys.get("EMAIL"));
        }
        if (keys.containsKey("URL")) {
            card.setUrl(keys.get("URL"));
        }
        if (keys.containsKey("TEL")) {
            card.addTelephone(keys.get("TEL"));
        }
        if (keys.containsKey("NOTE")) {
            card.setNote(keys.get("NOTE"));
        }
        // A property such as TEL;TYPE=CELL:555 is cut at the semicolon, which leaves the piece
        // TYPE=CELL:555 with key TYPE=CELL; this branch appends that number to the card's existing
        // telephones.
        if (keys.containsKey("TYPE=CELL")) {
            List<String> list = new ArrayList<>(card.getTelephones());
            list.add(keys.get("TYPE=CELL"));
            card.setTelephones(list);
        }
    }

    public static Map<String, String> populateMap(String cardSection) {
        Map<String, String> map = new HashMap<>();
        String[] parseCard = cardSection.split("\r?\n");

        for (String aParseCard : parseCard) {
            // String.split drops trailing empty parts, so a line like NOTE: gives one part and is
            // skipped.
            String[] split = aParseCard.split(":");

            if (split.length == 2) {
                map.put(split[0], split[1]);
            }

            if (split.length > 2 && split[0].equals("URL")) {
                String toMap = aParseCard.substring(4);
                map.put(split[0], toMap);
            }
        }

        return map;
    }

}
