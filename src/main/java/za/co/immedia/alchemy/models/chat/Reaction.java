package za.co.immedia.alchemy.models.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reaction on a message and how many users gave it. The reaction is a code point written as
 * "U+1F44D".
 */
public class Reaction implements Serializable {

    @SerializedName("reaction")
    private String reaction;
    @SerializedName("count")
    private Integer count = 0;

    public Reaction(String reaction) {
        this.reaction = reaction;
    }

    public String getReaction() {
        return reaction;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    /**
     * Turns a "U+XXXX" code into the emoji it names. Text without the prefix is returned as it is.
     */
    public String getReactionEmoji(String reactionCode) {
        if (reactionCode == null || !reactionCode.startsWith("U+")) {
            return reactionCode;
        }
        int codePoint = Integer.parseInt(reactionCode.substring(2), 16);
        return new String(Character.toChars(codePoint));
    }
}
