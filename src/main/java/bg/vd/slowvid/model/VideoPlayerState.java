/*
 * Holds a video player's position, message text, file name and a start/stop range. Duration and
 * validity are both derived from start and stop.
 */
package bg.vd.slowvid.model;

public class VideoPlayerState {
	
	private int currentTime = 0;
	private String messageText;
	private String filename;
	private int start = 0;
	private int stop = 0;
	
	public int getCurrentTime()
	{
		return this.currentTime ;
	}
	public int getDuration()
	{
		// Negative when stop is before start; e.g. start 2000 and stop 5000 give 3000.
		return this.stop - this.start ;
	}
	public String getFilename()
	{
		return this.filename ;
	}
	public String getMessageText()
	{
		return this.messageText;
	}
	public int getStart()
	{
		return this.start;
	}

	public int getStop()
	{
		return this.stop;
	}

	
	public boolean isValid()
	{
		// False for an empty range, including right after reset.
		return this.stop > this.start;
	}
	public void reset()
	{
		// Clears only the range; currentTime, filename and messageText keep their values.
		this.stop = this.start = 0;
	}
	
	public void setCurrentTime(int currentTime)
	{
		this.currentTime = currentTime;
	}

	public void setFilename(String videoFileName)
	{
		this.filename = videoFileName;
	}

    public void setMessageText(String messageText)
    {
        this.messageText = messageText;
    }

    public void setStart(int start)
	{
	this.start = start;
	}

    public void setStop(int stop)
	{
		this.stop = stop;
	}

}
