/*
 * Replacement for the MECARD library, which no registry here serves: the contact that
 * MeCardParser reads, with the members the result screens call.
 */
package it.auron.library.mecard;

import java.util.ArrayList;
import java.util.List;

public class MeCard {
    String name;
    String email;
    String address;
    final List<String> telephones = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getAddress() {
        return address;
    }

    public List<String> getTelephones() {
        return telephones;
    }
}
