<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<body>
<p>${requestScope['jp.sf.nikonikofw.ControllerServlet#action'].message}</p>
<p><a href="${context}/profile/show?name=Taro&amp;age=20&amp;tag=a&amp;tag=b&amp;size=large">profile/show</a>
<a href="${context}/secret">secret</a>
<a href="${context}/login">login</a></p>
</body>
</html>
