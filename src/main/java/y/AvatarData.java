package y;

/**
 * One prompt of the avatar retake list and the choices made for it: the prompt the AI service
 * generates from, the name and thumbnail the list shows, and the gender and skin picked in the
 * next step. The AI service receives it as JSON, so the field names are its keys.
 */
public class AvatarData {
    private String name;
    private String prompt;
    private String thumb;
    private String gender;
    private String skin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }
}
