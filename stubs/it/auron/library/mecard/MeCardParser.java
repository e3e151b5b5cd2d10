/*
 * Replacement for the MECARD library, which no registry here serves: reads
 * MECARD:N:...;TEL:...;EMAIL:...;ADR:...;; text, field by field after the "MECARD:" header.
 */
package it.auron.library.mecard;

public class MeCardParser {
    public static MeCard parse(String text) {
        MeCard card = new MeCard();
        for (String field : text.substring(text.indexOf(':') + 1).split(";")) {
            int colon = field.indexOf(':');
            if (colon < 0) {
                continue;
            }
            String value = field.substring(colon + 1);
            switch (field.substring(0, colon).toUpperCase()) {
                case "N":
                    card.name = value;
                    break;
                case "TEL":
                    card.telephones.add(value);
                    break;
                case "EMAIL":
                    card.email = value;
                    break;
                case "ADR":
                    card.address = value;
                    break;
                default:
                    break;
            }
        }
        return card;
    }
}
