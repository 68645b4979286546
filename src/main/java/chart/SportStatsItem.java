/*
 * Plain data holder for one statistics period, with public fields plus matching getters and
 * setters, so callers may read or write it either way. It has no logic, does no validation and
 * keeps no other state.
 */
package chart;

/**
 * One period (week, month or year) of the rope statistics, copied from
 * SportStatisticsBean.SportsStatisticsListBean for the trend charts. Dates are
 * "yyyy-MM-dd HH:mm:ss" text and totalTime is in seconds.
 */
public class SportStatsItem {
	/**
	 * The date strings are stored as given; nothing here checks that they follow the stated
	 * pattern or that beginDate comes before endDate.
	 */
	public String beginDate;
	public String endDate;
	/**
	 * averageSpeed and totalBurnCalories are text, unlike the int counts, so their formatting is
	 * kept as received and is not parsed here.
	 */
	public String averageSpeed;
	public int totalCount;
	public int totalTime;
	public int totalNumber;
	public String totalBurnCalories;

	public String getBeginDate() {
		return beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public String getAverageSpeed() {
		return averageSpeed;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public int getTotalTime() {
		return totalTime;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public String getTotalBurnCalories() {
		return totalBurnCalories;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setTotalTime(int totalTime) {
		this.totalTime = totalTime;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public void setTotalBurnCalories(String totalBurnCalories) {
		this.totalBurnCalories = totalBurnCalories;
	}
}
