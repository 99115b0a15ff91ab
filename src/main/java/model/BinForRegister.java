package model;

/**
 * The registration server's reply to one registration. A message holding "Error:" means it
 * failed.
 */
public class BinForRegister {
    private String message;

    public BinForRegister(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
